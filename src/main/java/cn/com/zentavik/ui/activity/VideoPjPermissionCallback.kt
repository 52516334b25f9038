/*
 * Handles the permission result for VideoPjActivity. When access is granted, it opens a one-item
 * video picker and writes the chosen item back into the activity. It then normalizes the path,
 * stores it as currentUrl, and asks the activity to read the video info and show the player. When
 * access is denied, it shows one of two toasts, depending on doNotAskAgain.
 */
package cn.com.zentavik.ui.activity

import android.widget.Toast

import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.GlideEngine

import com.hjq.permissions.OnPermissionCallback

/**
 * Keeps the activity so the picker result can be written into its currentPhoto and currentUrl
 * fields.
 */
class VideoPjPermissionCallback(private val activity: VideoPjActivity) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        EasyPhotos
            .createAlbum(activity, true, GlideEngine.getInstance())
            .setCount(1)
            .enableSystemCamera(false)
            .filter("video")
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                    photos?.let {
                        // A null or empty result leaves the activity unchanged.
                        if (it.size > 0) {
                            activity.currentPhoto = it[0]
                            if (activity.currentPhoto?.path.toString().contains("content://")) {
                                activity.currentPhoto?.path = FileUtil.getRealPathFromUri(
                                    activity,
                                    activity.currentPhoto?.path.toString()
                                )
                            } else {
                                activity.currentPhoto?.path = FileUtil.copyFile(
                                    activity.currentPhoto?.path.toString(),
                                    activity.hardVersion.toString()
                                )
                            }
                            // currentUrl is set after the path rewrite, so getVideoInfo and
                            // showPlayer both get the resolved path, info first.
                            activity.currentUrl = activity.currentPhoto?.path.toString()
                            activity.getVideoInfo(activity.currentUrl)
                            activity.showPlayer(activity.currentUrl)
                        }
                    }
                }
            })
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        // A permanent denial gets a different message from a one-time denial.
        if (doNotAskAgain) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show()
        }
    }
}
