package cn.com.zentavik.views

import android.content.Context

/**
 * Progress dialog for sending files to several devices: [SendFileDialog] plus a line of text
 * above the bar, e.g. "Uploading 2/3".
 */
class SendMultipleFileDialog(context: Context) : SendFileDialog(context) {

    fun setProgressBarText(text: String) {
        textView.text = text
    }
}
