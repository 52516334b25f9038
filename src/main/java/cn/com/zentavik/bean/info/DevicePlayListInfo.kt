package cn.com.zentavik.bean.info

import java.io.Serializable

/** Reply of /User/PlayList2: the files on a cloud device and how often each is played. */
class DevicePlayListInfo : Serializable {
    var result: String = ""
    var playCount: MutableList<PlayCountBean> = mutableListOf()

    /** One file of the device and its play count. */
    class PlayCountBean : Serializable {
        var fileName: String = ""
        var playCount: String = "0"
    }
}
