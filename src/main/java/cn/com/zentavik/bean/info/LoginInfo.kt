package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/loginR. A successful login carries adVertisers (the account); a failed one has
 * none and result "1", "2" or "4" (bad user or password), "3" (unknown) or "5" (error).
 */
class LoginInfo : Serializable {
    var result: String = ""
    var adVertisers: AdVertisersBean? = null

    /** The logged-in account. */
    class AdVertisersBean : Serializable {
        var idAdvertiser: String = ""
        var phonenumber: String = ""
        var email: String = ""
        var address: String = ""
    }
}
