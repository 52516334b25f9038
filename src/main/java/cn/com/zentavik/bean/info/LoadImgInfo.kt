package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /Code/AndroidDownloadHomePage: url of the splash image.
 */
class LoadImgInfo : Serializable {
    var url: String? = null
}
