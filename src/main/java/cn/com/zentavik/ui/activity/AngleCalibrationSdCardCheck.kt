/*
 * One-argument callback bound to a DeviceActivity that takes a status string and either shows the
 * check_sdcard toast or opens AngleCalibrationActivity with the activity's device details as
 * extras.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.text.contains

import org.jetbrains.anko.startActivity

internal class AngleCalibrationSdCardCheck(private val activity: DeviceActivity) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // This is a substring test, so both "0" and "10" take the toast branch.
        if (it.contains("0")) {
            RxToast.normal(
                activity.getString(R.string.check_sdcard),
                activity.resources.getDrawable(R.drawable.jing)
            )
        } else {
            activity.startActivity<AngleCalibrationActivity>(
                "version" to activity.version.split(",")[0],
                "hardVersion" to activity.hardVersion,
                "ip" to activity.ip,
                "name" to activity.name
            )
        }
    }
}
