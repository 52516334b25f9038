/*
 * Callback that takes a status string: if it contains "0", the check_sdcard toast is shown,
 * otherwise LocalVideoPjListActivity starts with only hardVersion and ip from the DeviceActivity
 * as extras.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.text.contains

import org.jetbrains.anko.startActivity

internal class VideoPjListSdCardCheck(private val activity: DeviceActivity) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // Any occurrence of the character counts, so "100" also shows the toast.
        if (it.contains("0")) {
            RxToast.normal(
                activity.getString(R.string.check_sdcard),
                activity.resources.getDrawable(R.drawable.jing)
            )
        } else {
            activity.startActivity<LocalVideoPjListActivity>(
                "hardVersion" to activity.hardVersion,
                "ip" to activity.ip
            )
        }
    }
}
