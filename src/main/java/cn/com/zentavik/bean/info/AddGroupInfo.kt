package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/addGroup and /User/addGroupEffect; idGroup is the new group.
 */
class AddGroupInfo : Serializable {
    var result: String = ""
    var idGroup: String = ""
}
