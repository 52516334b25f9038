/*
 * Handles the result of a permission request made for LocalUpdateFileActivity. When access is
 * granted, it opens a one-item image/video picker and stores the pick in the activity's
 * currentPhoto. It then rewrites the pick's path and routes it by file extension and device model.
 * The outcome is a rejection toast, a dealVideo call, VideoEditActivity, or the select-edit
 * dialog. When access is denied, a toast distinguishes a permanent refusal from an ordinary one.
 */
package cn.com.zentavik.ui.activity

import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import cn.com.zentavik.R
import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.engine.ImageEngine
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.GlideEngine
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast

import com.hjq.permissions.OnPermissionCallback

import org.jetbrains.anko.startActivityForResult

class PhotoPermissionCallback(private val activity : LocalUpdateFileActivity) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // The picker allows one item, hides the system camera and shows only images and videos.
        EasyPhotos.createAlbum(activity as FragmentActivity, true, GlideEngine.getInstance() as ImageEngine?)
                .setCount(1)
                .enableSystemCamera(false)
                .filter("image", "video")
                .start(object : SelectCallback() {
                    override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {

                        // A null or empty selection leaves the activity unchanged.
                        if (photos != null && photos.size > 0) {

                            activity.currentPhoto = photos[0]

                            MyLog.e("meixi", "currentPhoto?.path==${activity.currentPhoto?.path}")

                            if (activity.currentPhoto?.path.toString().contains("content://")) {

                                activity.currentPhoto?.path = FileUtil.getRealPathFromUri(activity, activity.currentPhoto?.path.toString())
                            } else {
                                activity.currentPhoto?.path = FileUtil.copyFile(activity.currentPhoto?.path.toString(), activity.hardVersion.toString())
                            }

                            // Both values are read after the path rewrite, so path holds the
                            // rewritten value; a null name throws at the !! below.
                            val name = activity.currentPhoto?.name
                            val path = activity.currentPhoto?.path

                            // The extension test is case-sensitive: "a.JPG" passes, but "a.Jpg" is
                            // rejected with the toast.
                            if (!name!!.endsWith("mp4") && !name!!.endsWith("MP4") &&
                                    !name!!.endsWith("mov") && !name!!.endsWith("MOV") &&
                                    !name!!.endsWith("jpg") && !name!!.endsWith("JPG") &&
                                    !name!!.endsWith("png") && !name!!.endsWith("PNG") &&
                                    !name!!.endsWith("jpeg") && !name!!.endsWith("JPEG")
                            ) {
                                val msg = activity.getString(R.string.sele_right_file)
                                RxToast.normal(msg, activity.resources.getDrawable(R.drawable.jing))
                                return
                            }

                            // A name that passed the first check but does not end in mp4 or mov
                            // goes to dealVideo, and handling stops there.
                            if (!name!!.endsWith("mp4") && !name!!.endsWith("MP4") &&
                                    !name!!.endsWith("mov") && !name!!.endsWith("MOV")
                            ) {
                                activity.dealVideo()
                                return
                            }

                            // deviceType stays null when hardVersion is null, so that case falls
                            // through to the dialog.
                            val deviceType = activity.hardVersion?.let { getDeviceModel(it.toInt()) }

                            val imgPath = activity.currentPhoto?.path

                            // q50和c70版本
                            if (deviceType == "q50" || deviceType == "c70") {
                                // Request code 100 carries the path as "url" and the model as
                                // "deviceType".
                                activity.startActivityForResult<VideoEditActivity>(100, "url" to imgPath, "deviceType" to deviceType)
                                return
                            }
                            activity.showSelectEditDialog(path!!)
                        }
                    }
                })
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // never is true when the refusal is permanent, so the message asks the user to grant
        // access manually.
        if (never) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show()
        }
    }

}
