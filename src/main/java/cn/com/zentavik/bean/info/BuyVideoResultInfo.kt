package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /Shop/Buy: aaData "true" bought, "false" not paid.
 */
class BuyVideoResultInfo : Serializable {
    var result: String = ""
    var aaData: String = ""
}
