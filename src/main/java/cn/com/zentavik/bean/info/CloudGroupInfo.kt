package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/groupEffectList: the groups of the cloud file library.
 */
class CloudGroupInfo : Serializable {
    var result: String = ""
    var aaData: MutableList<AaDataBean> = mutableListOf()

    /** A library group; number (file count) and isSelect are set by the app. */
    class AaDataBean : Serializable {
        var idGroup: String = ""
        var groupName: String = ""
        var number: String = ""
        var isSelect: Boolean = false
    }
}
