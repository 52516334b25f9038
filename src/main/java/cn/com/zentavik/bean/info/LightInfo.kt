/*
 * The luminance text sits in aaData, which starts as an empty bean, so reading it before any reply
 * gives "".
 */
package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/selectDeviceSetting for Luminance.
 */
class LightInfo : Serializable {
    var result: String = ""
    var aaData: AaDataBean = AaDataBean()

    /** luminance 0..255. */
    class AaDataBean : Serializable {
        var luminance: String = ""
    }
}
