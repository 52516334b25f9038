package cn.com.zentavik.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * The installed app's version and its process name (which is the application id, used by the
 * code to tell the build flavours apart and as a package name).
 */
object APKVersionCodeUtils {

    /** versionCode of the installed app; 0 when it cannot be read. */
    fun getVersionCode(context: Context): Int {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt()
            else @Suppress("DEPRECATION") info.versionCode
        } catch (e: Exception) {
            0
        }
    }

    /** versionName of the installed app; "" when it cannot be read. */
    fun getVerName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Name of this process (the package name for the main process). */
    fun getAppProcessName(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
            ?: context.packageName
    }
}
