package cn.com.zentavik.bean.req

/**
 * Request body carrying an email, its check code and a language string.
 */
class RegisterEmailReq(var email: String,var emailCheckCode : String, var language: String) {
}
