/*
 * Callback that lets DeviceSettingActivity open only when the DeviceActivity's hardware version is
 * high enough, and it ignores its String argument. Versions above 300 start the settings screen
 * with version, power, hardVersion and ip as extras, while any other version shows the
 * device_nousing toast.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import org.jetbrains.anko.startActivity

internal class DeviceSettingVersionCheck(private val activity: DeviceActivity) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // An empty hardVersion never reaches toInt and goes to the toast. "301" opens settings,
        // but "300" does not.
        if (activity.hardVersion.isNotEmpty() && activity.hardVersion.toInt() > 300) {
            activity.startActivity<DeviceSettingActivity>(
                "version" to activity.version,
                "power" to activity.power,
                "hardVersion" to activity.hardVersion,
                "ip" to activity.ip
            )
        } else {
            RxToast.normal(
                activity.getString(R.string.device_nousing),
                activity.resources.getDrawable(R.drawable.jing)
            )
        }
    }
}
