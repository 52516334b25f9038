/*
 * A Serializable holder of three text fields, each empty until a reply fills it.
 */
package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/devicePower.
 */
class ControlPowerInfo : Serializable {
    var result: String = ""
    var devicePower: String = ""
    var macIpAddress: String = ""
}
