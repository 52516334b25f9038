package cn.com.zentavik.utils

import android.os.Build

/** Facts about the phone. */
object SystemUtil {

    /** The phone's brand, e.g. "Huawei" or "samsung" (Build.BRAND). */
    fun getDeviceBrand(): String = Build.BRAND
}
