package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/selectDeviceSetting for Volume.
 */
class VoiceInfo : Serializable {
    var result: String = ""
    var aaData: AaDataBean = AaDataBean()

    /** volume 0..100. */
    class AaDataBean : Serializable {
        var volume: String = ""
    }
}
