/*
 * Registration request holding account details, contact details and a backup email with its check
 * code and language, all as mutable strings.
 */
package cn.com.zentavik.bean.req

class RegisterReq(
    var userName: String,
    var password: String,
    var phonenumber: String,
    var email: String,
    var company: String,
    var address: String,
    var backEmail: String,
    var backEmailCheckCode: String,
    var language: String
) {
}
