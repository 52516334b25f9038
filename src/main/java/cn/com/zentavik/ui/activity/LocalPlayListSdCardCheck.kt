package cn.com.zentavik.ui.activity

import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.text.contains

import org.jetbrains.anko.startActivity

internal class LocalPlayListSdCardCheck(private val activity: DeviceActivity) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // This uses the same "0" substring test as the other sdcard checks, so "10" also blocks.
        // Otherwise the play list opens with hardVersion, version and ip.
        if (it.contains("0")) {
            RxToast.normal(
                activity.getString(R.string.check_sdcard),
                activity.resources.getDrawable(R.drawable.jing)
            )
        } else {
            activity.startActivity<LocalPlayListActivity>(
                "hardVersion" to activity.hardVersion,
                "version" to activity.version,
                "ip" to activity.ip
            )
        }
    }
}
