package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/upBrightnessGainById: brightnessGain 0..100, above 100 = super mode.
 */
class LightGrowInfo : Serializable {
    var result: String = ""
    var brightnessGain: String = ""
}
