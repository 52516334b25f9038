package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/selectDeviceSetting for Angle.
 */
class AngleInfo : Serializable {
    var result: String = ""
    var aaData: AaDataBean = AaDataBean()

    /** angle 0..360. */
    class AaDataBean : Serializable {
        var angle: String = ""
    }
}
