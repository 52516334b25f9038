package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/selectDeviceSetting for BTSwitch.
 */
class BluePowerInfo : Serializable {
    var result: String = ""
    var aaData: AaDataBean = AaDataBean()

    /** JSON key "BTSwitch": "1" Bluetooth on. */
    class AaDataBean : Serializable {
        var bTSwitch: String = ""
    }
}
