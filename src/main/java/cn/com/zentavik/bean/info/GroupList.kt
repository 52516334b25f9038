package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/delGroup, /User/updateGroupName and /User/updateDeviceGroup.
 */
class GroupList : Serializable {
    var result: String = ""
}
