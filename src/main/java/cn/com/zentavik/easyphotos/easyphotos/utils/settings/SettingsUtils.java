/*
 * Opens the system settings screen for one app's details, and uses startActivityForResult so that
 * the caller's onActivityResult later gets request code 14.
 */
package cn.com.zentavik.easyphotos.easyphotos.utils.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SettingsUtils {
    /**
     * 启动当前应用设置页面
     */
    public static void startMyApplicationDetailsForResult(
            Activity activity, String pkgName) {
        Intent mIntent = new Intent();
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a URI such as package:com.example.app from pkgName.
        mIntent.setData(Uri.parse("package:" + pkgName));
        activity.startActivityForResult(mIntent, 14);
    }
}
