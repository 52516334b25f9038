package cn.com.zentavik.ui.widget

import android.app.AlertDialog
import android.content.Context

/**
 * Tips shown after the config files were made: the wall size ([line] x [row] devices) as the
 * title and [text] as the message, with an OK button.
 */
class ConfigFileTipsDialog(context: Context, line: Int, row: Int, text: String) : AlertDialog(context) {

    init {
        setTitle("$line x $row")
        setMessage(text)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }

    fun showDialog() {
        show()
    }
}
