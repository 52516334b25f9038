package cn.com.zentavik.utils

import android.content.Context
import android.location.LocationManager

/** Location service state. */
object GpsUtil {

    /** True when GPS or network location is switched on. */
    fun isOPen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
