/*
 * Request body naming a user, a group id and the group's new name.
 */
package cn.com.zentavik.bean.req

class UpdateGroupNameReq(var userName: String,var groupId  : String, var groupName : String) {
}
