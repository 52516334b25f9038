package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/uploadModeById: uploadMode "1" on, "0" off.
 */
class QuicklyInfo : Serializable {
    var result: String = ""
    var uploadMode: String = ""
}
