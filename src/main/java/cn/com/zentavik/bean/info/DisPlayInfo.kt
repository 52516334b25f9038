package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/displayImageId: displayImageId is the file the device shows now.
 */
class DisPlayInfo : Serializable {
    var result: String = ""
    var displayImageId: String = ""
}
