package cn.com.zentavik.bean.req

import com.lzy.okgo.model.HttpParams

/**
 * Extends OkGo HttpParams, with loginType defaulting to "2"; neither the credentials nor loginType
 * are put into the inherited map.
 */
class LoginReq(var userName : String,var password : String,val loginType : String="2") : HttpParams() {
}
