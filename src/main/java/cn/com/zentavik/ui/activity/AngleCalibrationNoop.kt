/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package cn.com.zentavik.ui.activity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object AngleCalibrationNoop : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
