package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /Effect/getUiListIsVersion and /User/getUiListIsVersion: cloud library files.
 * (pojo/Picture has no aaData property and its items lack videoSize/videoTime/groupId, so it
 * does not fit these callers.)
 */
class GetPlayFileInfo : Serializable {
    var result: String = ""
    var aaData: MutableList<AaDataBean> = mutableListOf()

    /** A cloud file: videoSize in KB, videoTime in ms; isCheck and number are set by the app. */
    class AaDataBean : Serializable {
        var uiCode: String = ""
        var resourcesName: String = ""
        var binUrl: String = ""
        var imgsUrl: MutableList<String> = mutableListOf()
        var videoSize: String = "0"
        var videoTime: String = "0"
        var groupId: String = ""
        var number: String = ""
        var isCheck: Boolean = false
    }
}
