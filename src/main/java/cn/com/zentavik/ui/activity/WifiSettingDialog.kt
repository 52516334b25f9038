package cn.com.zentavik.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings

import cn.com.zentavik.R

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Asks the user to turn Wi-Fi on; confirming opens the system Wi-Fi settings.
 */
class WifiSettingDialog(private val context: Context) {

    fun showWifiSettingDialog(activity: Activity) {
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(R.string.prompt)
            .setMessage(context.getString(R.string.wifi_state))
            .addAction(context.getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(context.getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }
}
