package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Generic server reply: result "0" ok, "1" session no longer valid (the app then logs out),
 * other codes per call (uploads: "2" duplicate name, "3" cloud full).
 */
class ResponseCommonInfo : Serializable {
    var result: String = ""
}
