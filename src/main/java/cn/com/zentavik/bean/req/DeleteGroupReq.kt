package cn.com.zentavik.bean.req

/**
 * Request body naming a user plus the id and name of the group to delete.
 */
class DeleteGroupReq(var userName: String, var groupId: String, var groupName : String){
}
