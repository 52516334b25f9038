/*
 * Handles the result of a permission request: on grant it opens a picker for one image or video,
 * and on denial it shows a toast. The chosen item is stored on the activity as currentPhoto and
 * its path is rewritten through FileUtil. For mp4 files the activity's getPlayTime is called. The
 * name then has to pass a length check and an extension check before updateFileToDevice sends it.
 * The callback reads and writes the activity's fields (currentPhoto, hardVersion), so it works
 * only through that one activity instance.
 */
package cn.com.zentavik.ui.activity

import android.widget.Toast

import cn.com.zentavik.R
import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.GlideEngine
import cn.com.zentavik.utils.RxToast

import com.hjq.permissions.OnPermissionCallback

internal class FileSelectPermissionCallback(private val activity: InternetUpdatePlayFileOfGroupActivity) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // The picker allows one item, hides the system camera and lists only images and videos, so
        // photos[0] below is the whole selection.
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
            .setCount(1)
            .enableSystemCamera(false)
            .filter("image","video")
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                    // A null or empty result, such as a cancelled picker, leaves currentPhoto and
                    // the activity unchanged.
                    if(photos!=null&&photos.size>0) {
                        activity.currentPhoto = photos[0]
                        // Content URIs are resolved to a real path; other files are copied
                        if(activity.currentPhoto?.path.toString().contains("content://")) {
                            activity.currentPhoto?.path = FileUtil.getRealPathFromUri(activity, activity.currentPhoto?.path.toString())
                        }else{
                            activity.currentPhoto?.path = FileUtil.copyFile(activity.currentPhoto?.path.toString(),activity.hardVersion)
                        }

                        val fileName = activity.currentPhoto?.name
                        val filePath = activity.currentPhoto?.path

                        // getPlayTime runs before the name checks, so it is also called for mp4
                        // files that are rejected next.
                        if((fileName!!.endsWith("mp4") || fileName!!.endsWith("MP4")) && filePath!=null) {

                            activity.getPlayTime(filePath)
                        }
                        // File names longer than 45 bytes in UTF-8 are rejected
                        if (fileName!!.toByteArray().size > 45) {


                            activity.showNameTooLongDialog()

                            return

                        }
                        // Matching is case-sensitive and accepts only all-lowercase or
                        // all-uppercase suffixes, so "clip.Mp4" fails here and gets the warning
                        // toast.
                        if(!fileName!!.endsWith("mp4") && !fileName!!.endsWith("MP4") && !fileName!!.endsWith("jpg") && !fileName!!.endsWith("JPG") && !fileName!!.endsWith("png") && !fileName!!.endsWith("PNG")
                            && !fileName!!.endsWith("jpeg") && !fileName!!.endsWith("JPEG")) {


                            val warningMsg = activity.getString(R.string.sele_right_file)
                            RxToast.normal(warningMsg, activity.resources.getDrawable(R.drawable.jing))
                            return
                        }

                        // This is reached only when the name passed both checks above.
                        activity.updateFileToDevice(activity.currentPhoto!!)

                    }


                }


            })

    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // doNotAskAgain picks between the two toast messages: a permanent denial gets a different
        // message from an ordinary failure.
        if (doNotAskAgain) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show()
        }

    }

}
