/*
 * Singleton no-op callback; invoking it as a () -> Unit does nothing.
 */
package cn.com.zentavik.ui.activity

import android.widget.Toast
import cn.com.zentavik.R
import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.GlideEngine
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import com.hjq.permissions.OnPermissionCallback
import org.jetbrains.anko.startActivityForResult

class PermissionCallback(private val activity: InternetUpdatePlayFileActivity) :
    OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        //申请权限后
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
            .setCount(1)//最大可选数
            .enableSystemCamera(false)
            .filter(
            "image", "video"
        ).start(object : SelectCallback() {
            override fun onResult(
                photos: java.util.ArrayList<Photo>?,
                isOriginal: Boolean
            ) {
                // A null or empty selection, such as a cancelled picker, leaves currentPhoto
                // untouched and does nothing.
                if (photos != null && photos.size > 0) {
                    activity.currentPhoto = photos[0]
                    MyLog.e("meixi", "currentPhoto?.path==" + activity.currentPhoto?.path )
                    if (activity.currentPhoto?.path.toString().contains("content://")){
                        activity.currentPhoto?.path = FileUtil.getRealPathFromUri(activity,activity.currentPhoto?.path.toString())
                    }else{
                        activity.currentPhoto?.path =  FileUtil.copyFile(activity.currentPhoto?.path.toString(),activity.hardVersion)
                    }
                    val name = activity.currentPhoto?.name!!
                    val url = activity.currentPhoto?.path
                    // The extension match is case-sensitive for only all-lowercase or
                    // all-uppercase forms. So "clip.MOV" passes as a video, while "photo.Jpg"
                    // falls through to the toast.
                    if (name.endsWith("mp4") || name.endsWith("MP4") ||
                        name.endsWith("mov") || name.endsWith("MOV") ||
                        name.endsWith("jpg") || name.endsWith("JPG") ||
                        name.endsWith("png") || name.endsWith("PNG") ||
                        name.endsWith("jpeg") || name.endsWith("JPEG")
                    ) {
                        if (name.endsWith("mp4") || name.endsWith("MP4") ||
                            name.endsWith("mov") || name.endsWith("MOV")
                        ) {
                            //视频
                            val deviceType = activity.hardVersion?.toInt()?.getDeviceModel()
                            // A null hardVersion gives a null deviceType, which takes the dialog
                            // branch. For "q50" or "c70", VideoEditActivity starts with request
                            // code 100 and receives url and deviceType.
                            if (deviceType == "q50" || deviceType == "c70") {
                                activity.startActivityForResult<VideoEditActivity>(100,
                                    "url" to url, "deviceType" to deviceType)
                            } else {
                                activity.showSelectEditDialog(url!!, name)
                            }
                        } else {
                            //图片
                            activity.dealVideo()
                        }
                    } else {
                        RxToast.normal(
                            activity.getString(R.string.sele_right_file),
                            activity.resources.getDrawable(R.drawable.jing)
                        )
                    }
                }
            }
        })
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // doNotAskAgain picks between the message for a permanent refusal and the message for a
        // plain failure.
        if (doNotAskAgain) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show()
        }
    }
}
