package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/logout.
 */
class LogoutInfo : Serializable {
    var result: String = ""
}
