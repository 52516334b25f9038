/*
 * Zero-argument function object that writes one error-level log line under the tag "meixi" each
 * time it is invoked.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.utils.MyLog

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DeviceSettingFallbackLog : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        MyLog.e("meixi", "otherwise")
    }
}
