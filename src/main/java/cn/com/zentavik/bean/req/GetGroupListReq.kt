package cn.com.zentavik.bean.req

import com.lzy.okgo.model.HttpParams

/**
 * Extends OkGo HttpParams, but the empty class body never puts userName into the inherited
 * parameter map.
 */
class GetGroupListReq(var userName : String) : HttpParams() {
}
