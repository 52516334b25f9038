package cn.com.zentavik.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/** Screen size including the navigation bar. */
object NavigationBarUtils {

    /** Full screen height in pixels, navigation bar included (the recorder's video height). */
    @Suppress("DEPRECATION")
    fun getDpi(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }
}
