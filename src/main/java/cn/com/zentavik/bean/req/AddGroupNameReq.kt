package cn.com.zentavik.bean.req

/**
 * Request body carrying a user name and the group name to add.
 */
class AddGroupNameReq(var userName: String,var groupName : String) {
}
