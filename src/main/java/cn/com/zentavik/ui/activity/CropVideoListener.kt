/*
 * Reports the outcome of a video cut to ShowThirdDActivity on its UI thread. Success and failure
 * both call cropFinish with the new path and the recording's URL. Success also returns result code
 * 111 with the new path as the "newPath" extra and closes the activity; failure leaves it open.
 * Progress is only logged.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.OnEditorListener
import android.content.Intent
import cn.com.zentavik.R
import cn.com.zentavik.bean.event.StopScreenRecorderEvent
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.StringMatchesUtil
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class CropVideoListener constructor(
    private val activity: ShowThirdDActivity,
    private val newPath: String,
    private val stopScreenRecorderEvent: StopScreenRecorderEvent,
) : OnEditorListener {

    override fun onSuccess() {
        activity.runOnUiThread {
            RxToast.normal(activity.getString(R.string.cut_successfully))
            activity.cropFinish(newPath, stopScreenRecorderEvent.url)
            activity.setResult(111, Intent().putExtra("newPath", newPath))
            activity.finish()
        }
    }

    /**
     * A blank-character match in the source URL picks an explanatory dialog over the plain failure
     * toast; either way the UI is touched inside runOnUiThread.
     */
    override fun onFailure() {
        activity.runOnUiThread {
            if (StringMatchesUtil.compileBlank(stopScreenRecorderEvent.url)) { //当录制文件名包含空格时
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.name_contain_blank)
                    .addAction(activity.getString(R.string.yes)) { dialog, _ -> dialog.dismiss() }
                    .create(R.style.CommonDialogTheme)
                    .show()
            } else {
                RxToast.normal(activity.getString(R.string.cut_fail))
            }
            activity.cropFinish(newPath, stopScreenRecorderEvent.url)
        }
    }

    override fun onProgress(progress: Float) {
        MyLog.e("devlog", "onCropVideo==$progress")
    }
}
