package cn.com.zentavik.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager

/**
 * Holds the application Context for code that has none (UserSPUtils, toasts, file helpers).
 * The Application calls init(this) first thing in onCreate; getContext() before that throws.
 */
@SuppressLint("StaticFieldLeak")
object RxTool {

    private var context: Context? = null

    /** Keeps the application Context of the given context. */
    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** The application Context given to init. */
    @JvmStatic
    fun getContext(): Context =
        context ?: throw IllegalStateException("RxTool.init(context) has not been called")

    /** Screen width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The system WifiManager (taken from the application Context). */
    @JvmStatic
    fun getWiFiManager(context: Context): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
}
