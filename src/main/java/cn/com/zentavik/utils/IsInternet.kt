package cn.com.zentavik.utils

import android.content.Context
import android.net.ConnectivityManager

/** Network availability. */
object IsInternet {

    /** True when the phone has a connected network (of any kind). */
    @Suppress("DEPRECATION")
    fun isNetworkAvalible(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
