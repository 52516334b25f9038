package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/groupList: the account's device groups.
 */
class GroupInfo : Serializable {
    var result: String = ""
    var aaData: MutableList<AaDataBean> = mutableListOf()

    /** A device group and how many of its devices are normal / disconnected / unstable. */
    class AaDataBean : Serializable {
        var idGroup: String = ""
        var groupName: String = ""
        var normal: String = ""
        var disconnect: String = ""
        var instability: String = ""
    }
}
