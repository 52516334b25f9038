/*
 * Logs each recorder state change and error message under the "meixi" tag; it is registered as
 * RecordManager's state listener and changes no state.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.utils.MyLog

import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener

internal class RecordStateCallback : RecordStateListener {
    override fun onStateChange(state: RecordHelper.RecordState) {
        MyLog.e("meixi", "state==" + state.toString())
    }

    override fun onError(error: String) {
        MyLog.e("meixi", "error==" + error)
    }
}
