package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/userStorageSpace: used and maximum cloud space in KB.
 */
class Storage_SpaceBean : Serializable {
    var result: String = ""
    var userStorageSpaceSize: String = "0"
    var userStorageSpaceSizeMAX: String = "0"
}
