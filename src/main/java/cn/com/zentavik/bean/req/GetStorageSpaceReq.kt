package cn.com.zentavik.bean.req

/**
 * Storage-space request carrying only the user name.
 */
class GetStorageSpaceReq(var userName: String) {
}
