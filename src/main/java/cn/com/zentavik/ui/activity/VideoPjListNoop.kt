package cn.com.zentavik.ui.activity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * This is an empty fallback, so when it runs the tap does nothing.
 */
internal object VideoPjListNoop : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
