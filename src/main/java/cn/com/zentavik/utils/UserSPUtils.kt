/*
 * Wraps one private SharedPreferences file in typed get and put helpers, plus saving and loading a
 * CommonDeviceInfo. The file is opened once, when the object is first used. Every write goes
 * through the single shared editor ed. Booleans and strings are written with commit, which writes
 * synchronously, while ints, longs, string sets, remove and logout use apply, which writes in the
 * background. putDeviceInfo and getDeviceInfo map device fields to fixed keys, and missing keys
 * read back as empty strings or false.
 */
package cn.com.zentavik.utils

import android.content.Context
import android.content.SharedPreferences

import cn.com.zentavik.bean.info.CommonDeviceInfo

object UserSPUtils {

    // Store for preferences
    private var sp: SharedPreferences = RxTool.getContext().getSharedPreferences("zxb_user", Context.MODE_PRIVATE)
    // Editor for preferences
    private var ed: SharedPreferences.Editor = sp.edit()

    /**
     * 存入boolean值
     */
    fun putBoolean(key: String,
                   value: Boolean) {
        ed.putBoolean(key, value)
        ed.commit()
    }

    /**
     * 取出boolean值
     */
    fun getBoolean(key: String): Boolean {
        // A missing key reads as false.
        return sp.getBoolean(key, false)
    }

    /**
     * 取得boolean值
     */
    fun getBoolean(key: String,
                   defaultValue: Boolean): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    /**
     * 存入String值
     */
    fun putString(key: String, value: String) {
        ed.putString(key, value)
        ed.commit()
    }

    /**
     * 取出数据，String值
     *
     */
    fun getString(key: String): String {
        // A missing key reads as an empty string.
        return sp.getString(key, "").toString()
    }

    fun getString(key: String, defaultValue: String): String {
        return sp.getString(key, defaultValue).toString()
    }

    //--------------------INT--------------------
    /**
     * 存入int值
     */
    fun putInt(key: String, value: Int) {
        ed.putInt(key, value)
        ed.apply()
    }


    /**
     * 取出数据，int值
     */
    fun getInt(key: String): Int {
        // A missing key reads as 0.
        return sp.getInt(key, 0)
    }

    /**
     * 根据传入的默认值取出数据，int值
     */
    fun getInt(key: String, defaultValue: Int): Int {
        return sp.getInt(key, defaultValue)
    }


    //--------------------LONG--------------------
    /**
     * 存入long值
     */
    fun putLong(key: String, value: Long) {
        ed.putLong(key, value)
        ed.apply()
    }


    /**
     * 取出数据，long值
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return sp.getLong(key, defaultValue)
    }





    //--------------------getStringSet--------------------
    /**
     * 存入StringSet值，与已有的集合合并
     */
    fun putStringSet(key: String, set: Set<String>) {
        // Merges into the stored set instead of replacing it: storing {a} and then {b} leaves {a,
        // b}, and elements can only be dropped by removing the whole key. A copy is built because
        // Android requires that the set returned by getStringSet not be modified.
        val set2 =
            getStringSet(key).toMutableSet()
        set2.addAll(set)
        ed.putStringSet(key, set2)
        ed.apply()
    }


    /**
     * 取出数据，StringSet值
     */
    fun getStringSet(key: String): Set<String> {
        val default: Set<String> = emptySet()
        // Because the default is non-null, a missing key yields an empty set rather than null.
        return sp.getStringSet(key, default)!!
    }

    /**
     * 移出
     */
    fun remove(key: String) {
        ed.remove(key)
        ed.apply()
    }

    fun putDeviceInfo(commonDeviceInfo: CommonDeviceInfo?) {
        // A null info, or any null field, is stored as an empty string (isCheck1 as false), so
        // every one of these keys is overwritten on each call.
        putString("Name", commonDeviceInfo?.name?:"")
        putString("BeingShown", commonDeviceInfo?.beingShown?:"")
        putString("DeviceName", commonDeviceInfo?.deviceName?:"")
        putString("DisplayImageId", commonDeviceInfo?.displayImageId?:"")
        putString("HardVersion", commonDeviceInfo?.hardVersion?:"")
        putString("Original_Macname", commonDeviceInfo?.original_Macname?:"")
        putString("Power", commonDeviceInfo?.power?:"")
        putString("sdcard", commonDeviceInfo?.sdcard?:"")
        putString("Version", commonDeviceInfo?.version?:"")
        putString("mac", commonDeviceInfo?.mac?:"")
        putString("DeviceId", commonDeviceInfo?.deviceId?:"")
        putString("LocalHostIp", commonDeviceInfo?.localHostIp?:"")
        putString("DeviceMacAdd", commonDeviceInfo?.deviceMacAdd?:"")
        putBoolean("isCheck1", commonDeviceInfo?.isCheck1?:false)
    }

    fun getDeviceInfo(): CommonDeviceInfo {
        // Each key is read with getString's empty default, so fields never saved come back as ""
        // rather than null.
        val info = CommonDeviceInfo()
        info.name = getString("Name")
        info.advertiserCod = getString("AdvertiserCod")
        info.beingShown = getString("BeingShown")
        info.deviceName = getString("DeviceName")
        info.displayImageId = getString("DisplayImageId")
        info.hardVersion = getString("HardVersion")
        info.original_Macname = getString("Original_Macname")
        info.power = getString("Power")
        info.sdcard = getString("sdcard")
        info.version = getString("Version")
        info.mac = getString("mac")
        info.deviceId = getString("DeviceId")
        info.localHostIp = getString("LocalHostIp")
        info.deviceMacAdd = getString("DeviceMacAdd")
        info.isCheck1 = getBoolean("isCheck1")
        return info
    }


    /**
     * 清除所有数据
     */
    fun logout() {
        // Clears every key in this preference file, not only the device fields; apply makes the
        // removal asynchronous.
        ed.clear();
        ed.apply();
    }
}
