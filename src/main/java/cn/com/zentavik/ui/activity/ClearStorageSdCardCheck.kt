/*
 * Callback that takes a status string: any string containing "0" shows the check_sdcard toast with
 * the jing icon, and any other string asks the DeviceActivity to show its clear-storage dialog.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.text.contains

internal class ClearStorageSdCardCheck(private val activity: DeviceActivity) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        if (it.contains("0")) {
            RxToast.normal(
                activity.getString(R.string.check_sdcard),
                activity.resources.getDrawable(R.drawable.jing)
            )
        } else {
            activity.showClearStorageDialog()
        }
    }
}
