package cn.com.zentavik.utils

import android.content.Context
import android.net.ConnectivityManager

/** The phone's Wi-Fi address and gateway, and its kind of network connection. */
object WifiUtils {

    /** The phone's Wi-Fi IPv4 address as dotted text ("0.0.0.0" when not connected). */
    fun getIpAddress(): String =
        intToIp(RxTool.getWiFiManager(RxTool.getContext()).connectionInfo?.ipAddress ?: 0)

    /** The Wi-Fi gateway (router) address as dotted text, from DHCP. */
    @Suppress("DEPRECATION")
    fun getGateway(): String = intToIp(RxTool.getWiFiManager(RxTool.getContext()).dhcpInfo?.gateway ?: 0)

    /** -1 no connection, 0 mobile data, 1 Wi-Fi, 2 another kind of network. */
    @Suppress("DEPRECATION")
    fun getNetWorkState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        if (info == null || !info.isConnected) return -1
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 1
            ConnectivityManager.TYPE_MOBILE -> 0
            else -> 2
        }
    }

    /** WifiManager gives IPv4 addresses as little-endian ints: the low byte is the first number. */
    private fun intToIp(ip: Int): String =
        "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
}
