/*
 * Handles the result of a permission request for DeviceActivity through the hjq permissions
 * callback interface. When permission is granted, it uses GpsUtil to check whether location is
 * switched on. If it is, it opens WifiActivity with ip and name, and if not, it asks the activity
 * to show its open-GPS dialog. When permission is denied, it shows one of two short toasts.
 */
package cn.com.zentavik.ui.activity

import android.widget.Toast

import cn.com.zentavik.utils.GpsUtil

import com.hjq.permissions.OnPermissionCallback

import org.jetbrains.anko.startActivity

class WifiPermissionCallback(private val activity: DeviceActivity) : OnPermissionCallback {
    /**
     * 授权成功
     */
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (GpsUtil.isOPen(activity)) {
            activity.startActivity<WifiActivity>(
                "ip" to activity.ip,
                "name" to activity.name
            )
        } else {
            activity.showOpenGpsDialog()
        }
    }

    /**
     * 授权失败
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // The doNotAskAgain flag alone decides which of the two messages appears.
        if (doNotAskAgain) {
            Toast.makeText(activity, "\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "\u83b7\u53d6\u6743\u9650\u5931\u8d25", Toast.LENGTH_SHORT).show()
        }
    }
}
