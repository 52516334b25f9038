/*
 * Turns FTP download callbacks into Messages for UpdateBinActivity.handler, with a code per event
 * (5 progress, 1 success, 4 already present), so all UI work runs on the handler's thread.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.os.Message
import cn.com.zentavik.utils.FTP
import java.io.File

internal class UpdateBinDownListener(private val activity: UpdateBinActivity): FTP.DownLoadProgressListener{
    override fun onDownLoadProgress(currentStep: String?, downProcess: Long, file: File?) {
        // 下载进度
        val msg = Message.obtain()
        val bundle = Bundle()
        // toInt keeps only the low 32 bits, so progress above Int.MAX_VALUE would wrap.
        bundle.putInt("pro", downProcess.toInt())
        msg.data = bundle
        msg.what = 5
        activity.handler.sendMessage(msg)
    }

    // 下载成功
    override fun onDownSucees() {
        val msg = Message.obtain()
        msg.what = 1
        activity.handler.sendMessage(msg)
    }

    override fun onRelayDown() {
        val msg = Message.obtain()
        msg.what = 4
        activity.handler.sendMessage(msg)
    }
}
