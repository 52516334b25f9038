package cn.com.zentavik.bean.req

/**
 * Logout request carrying only the user name.
 */
class LogoutReq(var userName: String) {
}
