package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/reg_advertisers2 and /User/userNameDelect: result "0" ok, "1" not logged in,
 * other codes per call.
 */
class RegisterInfo : Serializable {
    var result: String = ""
}
