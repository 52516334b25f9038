/*
 * Permission callback that opens CameraNewActivity from the fragment when the permission request
 * reports a grant.
 */
package cn.com.zentavik.ui.fragment

import android.content.Intent
import cn.com.zentavik.ui.activity.CameraNewActivity
import com.hjq.permissions.OnPermissionCallback

private class PermissionGrantCallback(private val fragment: LocalFragment) : OnPermissionCallback {
  override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
    fragment.startActivity(Intent(fragment.context, CameraNewActivity::class.java))
  }

  /**
   * Denial is ignored, so no screen opens and no message appears.
   */
  override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
  }
}
