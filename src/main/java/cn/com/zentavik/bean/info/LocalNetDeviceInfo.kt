/*
 * Serializable device record pairing an IP and device info with a string check marker and a single
 * flag.
 */
package cn.com.zentavik.bean.info

import java.io.Serializable

class LocalNetDeviceInfo : Serializable {
    var ip: String = ""
    /**
     * Java serialization of this object needs CommonDeviceInfo to be serializable as well.
     */
    lateinit var commonDeviceInfo: CommonDeviceInfo
    var isCheck: String = ""
    var isSingle = false

    constructor(
        ip: String,
        commonDeviceInfo: CommonDeviceInfo,
        isCheck: String,
        isSingle: Boolean
    ) {
        this.ip = ip
        this.commonDeviceInfo = commonDeviceInfo
        this.isCheck = isCheck
        this.isSingle = isSingle
    }
}
