package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /Effect/groupEffectList: effect groups (video-wall projects) with their files.
 */
class InternetGroupInfo : Serializable {
    var result: String = ""
    var aaData: MutableList<AaDataBean> = mutableListOf()

    /** A group: fileName[i] is the name of the file effectResourcesCode[i]. */
    class AaDataBean : Serializable {
        var idGroup: String = ""
        var groupName: String = ""
        var count: String = ""
        var fileName: MutableList<String> = mutableListOf()
        var effectResourcesCode: MutableList<String> = mutableListOf()
    }
}
