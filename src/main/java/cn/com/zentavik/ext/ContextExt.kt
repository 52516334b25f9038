package cn.com.zentavik.ext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import cn.com.zentavik.R
import cn.com.zentavik.utils.RxTool
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Helpers that need a Context: the shared Coil loader that can draw video frames, and the dialog
 * shown when permissions were denied.
 */

private var coilVideoImageLoader: ImageLoader? = null

/** One Coil ImageLoader for the app, able to decode a frame of a video file. */
fun getCoilVideoImageLoader(): ImageLoader {
    return coilVideoImageLoader ?: ImageLoader.Builder(RxTool.getContext())
        .componentRegistry { add(VideoFrameDecoder(RxTool.getContext())) }
        .build()
        .also { coilVideoImageLoader = it }
}

/**
 * Dialog telling that msg's permissions were denied; "yes" opens this app's system settings page
 * so they can be granted there. The caller shows it.
 */
fun rxPermissionDialog(activity: Activity, msg: String, permissions: List<String>): QMUIDialog {
    return QMUIDialog.MessageDialogBuilder(activity)
        .setTitle(activity.getString(R.string.accept_permission))
        .setMessage(msg + "\n" + permissions.joinToString("\n") { it.substringAfterLast('.') })
        .addAction(activity.getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
        .addAction(activity.getString(R.string.yes)) { dialog, _ ->
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
            activity.startActivity(intent)
        }
        .create()
}
