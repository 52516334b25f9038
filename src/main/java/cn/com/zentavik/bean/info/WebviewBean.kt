package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/operationManual: language holds the manual URL.
 */
class WebviewBean : Serializable {
    var result: String = ""
    var language: String = ""
}
