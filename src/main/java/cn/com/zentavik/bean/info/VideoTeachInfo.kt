package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/operationManual2: language holds the tutorial URL (null when absent).
 */
class VideoTeachInfo : Serializable {
    var result: String = ""
    var language: String? = null
}
