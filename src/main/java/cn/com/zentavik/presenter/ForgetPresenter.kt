/*
 * Drives the password-recovery screen. getPasswordQuestion posts a user name and returns the
 * parsed ResponseCommonInfo through onGetPswQuestion. changePassword posts the name, the answer
 * and the new password, and reports through onChangePsw. Both requests run asynchronously through
 * OkGo and reach the view through mView, so each view call is skipped when mView is null. Each
 * outcome ends with hideLoading followed by the view callback: success, empty body, parse failure,
 * unsuccessful response or network error. Every failure delivers a BaseResp whose data was never
 * set, so only a filled data field carries a parsed reply.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.ForgetView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class ForgetPresenter : BasePresenter<ForgetView>() {
    /**
     * The loading indicator opened here is closed in every callback branch below, and userName is
     * the only form field sent.
     */
    fun getPasswordQuestion(userName: String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        var url = "http://holo-server.example:8088/User/userQuestion"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        // Tagging the request with mView ties it to the view object, which OkGo can use to cancel
        // every request carrying that tag.
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var t: BaseResp<ResponseCommonInfo>
                if (response.isSuccessful) {
                    //这个是返回值
                    var jsonObject: ResponseCommonInfo
                    var body = response.body()
                    // An empty or null body counts as a failure: an empty BaseResp is delivered,
                    // and the early return skips parsing.
                    if (TextUtils.isEmpty(body)) {
                        t = BaseResp()
                        mView?.hideLoading()
                        mView?.onGetPswQuestion(t)
                        return
                    }
                    try {
                        MyLog.e(TAG, "$url ----- $body")
                        t = BaseResp()
                        // fastjson maps the body straight onto ResponseCommonInfo. A malformed
                        // body throws here and falls to the catch, which reports the same empty
                        // BaseResp as the other failures.
                        jsonObject = JSON.parseObject(body, ResponseCommonInfo::class.java)
                        t.data = jsonObject
                        mView?.hideLoading()
                        mView?.onGetPswQuestion(t)
                    } catch (e: Exception) {
                        MyLog.e("netlog", "$TAG -- $url -- 结果：${e.message}")
                        t = BaseResp()
                        mView?.hideLoading()
                        mView?.onGetPswQuestion(t)
                    }
                } else {
                    MyLog.e("netlog", "$TAG -- $url -- 结果：${response.message()}")
                    t = BaseResp()
                    mView?.hideLoading()
                    mView?.onGetPswQuestion(t)
                }
            }

            // Transport errors land here. response may be null, so the exception message is read
            // through safe calls.
            override fun onError(response: Response<String>?) {
                MyLog.e("netlog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                var t: BaseResp<ResponseCommonInfo> = BaseResp()
                mView?.hideLoading()
                mView?.onGetPswQuestion(t)
            }
        })
    }

    /**
     * Same flow as getPasswordQuestion against the retrievePassword endpoint. The security answer
     * and the new password are sent as form fields, and the result comes back through onChangePsw.
     */
    fun changePassword(userName: String, passwordAnswer: String, password: String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("passwordAnswer", passwordAnswer)
        params.put("password", password)
        var url = "http://holo-server.example:8088/User/retrievePassword"
        // Only the URL is logged before sending, so the fields holding the answer and the password
        // are not written to the log at this point.
        MyLog.e(TAG, "realUrl==$url")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var t: BaseResp<ResponseCommonInfo>
                if (response.isSuccessful) {
                    //这个是返回值
                    var jsonObject: ResponseCommonInfo
                    var body = response.body()
                    if (TextUtils.isEmpty(body)) {
                        t = BaseResp()
                        mView?.hideLoading()
                        mView?.onChangePsw(t)
                        return
                    }
                    try {
                        MyLog.e(TAG, "$url ----- $body")
                        t = BaseResp()
                        jsonObject = JSON.parseObject(body, ResponseCommonInfo::class.java)
                        t.data = jsonObject
                        mView?.hideLoading()
                        mView?.onChangePsw(t)
                    } catch (e: Exception) {
                        MyLog.e("netlog", "$TAG -- $url -- 结果：${e.message}")
                        t = BaseResp()
                        mView?.hideLoading()
                        mView?.onChangePsw(t)
                    }
                } else {
                    MyLog.e("netlog", "$TAG -- $url -- 结果：${response.message()}")
                    t = BaseResp()
                    mView?.hideLoading()
                    mView?.onChangePsw(t)
                }
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("netlog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                var t: BaseResp<ResponseCommonInfo> = BaseResp()
                mView?.hideLoading()
                mView?.onChangePsw(t)
            }
        })
    }
}
