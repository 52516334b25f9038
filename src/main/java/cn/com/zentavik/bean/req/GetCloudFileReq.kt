package cn.com.zentavik.bean.req

/**
 * Request body with a user name and isVersion, which is typed String rather than Boolean.
 */
class GetCloudFileReq(var userName: String, var isVersion: String) {
}
