package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/uploadMediaFile: the FTP target of a cloud upload (port 21; ftpUploadUrl ends
 * with "/") and the uiCode the uploaded file will have.
 */
class UpdateMediaFileInfo : Serializable {
    var result: String = ""
    var uiCode: String = ""
    var ftpUrl: String = ""
    var ftpUsername: String = ""
    var ftpPassword: String = ""
    var ftpUploadUrl: String = ""
}
