package cn.com.zentavik.bean.req

/**
 * Request body holding a user name, an email and a language, all plain strings.
 */
class FindPswReq(var userName: String, var email: String,var language : String) {
}
