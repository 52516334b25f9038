/*
 * Runs the same login requests for a MainView: getLoginKey fetches with a GET and login sends a
 * form POST, each asynchronously through OkGo, and each outcome is reported back through mView. A
 * parsed body is placed in the data of a new BaseResp. An unsuccessful response, an empty body, a
 * parse exception or an onError call each produce a BaseResp with data left unset, so MainView
 * must check data before use.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.GetLoginKeyInfo
import cn.com.zentavik.bean.info.LoginInfo
import cn.com.zentavik.presenter.view.MainView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class MainPresenter : BasePresenter<MainView>() {

    /**
     * No loading indicator is shown here; the key arrives later through getLoginKey on the
     * MainView.
     */
    fun getLoginKey(){
        val url = "http://api.example:8088/admin/AdminLoginR"
        val realUrl = url
        MyLog.e(TAG, "realUrl==$realUrl")
        // The view is used as the request tag, so OkGo can cancel this call by that tag when the
        // view is torn down.
        OkGo.get<String>(realUrl)
                .tag(mView)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            // An empty or null body skips parsing and sends the view an empty
                            // BaseResp.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    MyLog.e(TAG, "$url ----- $result")
                                    val resp: BaseResp<GetLoginKeyInfo> = BaseResp()
                                    // The entire body is parsed as GetLoginKeyInfo and becomes
                                    // data; nothing else in BaseResp is filled in.
                                    resp.data = JSON.parseObject(result, GetLoginKeyInfo::class.java)
                                    mView?.getLoginKey(resp)
                                } catch (e: Exception) {
                                    // Malformed JSON ends here; the view is still called so it
                                    // always receives a result for this request.
                                    MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                                    val resp: BaseResp<GetLoginKeyInfo> = BaseResp()
                                    mView?.getLoginKey(resp)
                                }
                            } else {
                                var resp = BaseResp<GetLoginKeyInfo>()
                                mView?.getLoginKey(resp)
                            }
                        }else {
                            MyLog.e("meixi", "$TAG -- $url -- 结果：${response.message()}")
                            var resp = BaseResp<GetLoginKeyInfo>()
                            mView?.getLoginKey(resp)
                        }
                    }

                    // Called for network or request failures; response may be null, hence the safe
                    // calls in the log line.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "$TAG -- $url -- 结果：${response?.exception?.message}")
                        var resp = BaseResp<GetLoginKeyInfo>()
                        mView?.getLoginKey(resp)
                    }
                })
    }
    /**
     * Credentials go out as form fields together with a constant loginType of 2, and the reply
     * reaches login on the MainView.
     */
    fun login(userName: String, password: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("loginType", "2")
        params.put("password", password)
        val url = "http://api.example:8088/User/loginR"
        MyLog.e(TAG, "realUrl==" + url)
        // the password is left out of the log
        MyLog.e(TAG, "json==userName=$userName, loginType=2")
        OkGo.post<String>(url)
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    MyLog.e(TAG, "$url ----- $result")
                                    val resp: BaseResp<LoginInfo> = BaseResp()
                                    // On a parseable body, LoginInfo becomes data; a parse
                                    // exception is caught below and replaced by an empty BaseResp.
                                    resp.data = JSON.parseObject(result, LoginInfo::class.java)
                                    mView?.login(resp)
                                } catch (e: Exception) {
                                    MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                                    val resp: BaseResp<LoginInfo> = BaseResp()
                                    mView?.login(resp)
                                }

                            } else {
                                val resp: BaseResp<LoginInfo> = BaseResp()
                                mView?.login(resp)
                            }
                        }else {
                            // A response not reported as successful is logged with its message and
                            // answered with an empty BaseResp.
                            MyLog.e("meixi", "$TAG -- $url -- 结果：${response.message()}")
                            var resp = BaseResp<LoginInfo>()
                            mView?.login(resp)
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "$TAG -- $url -- 结果：${response?.exception?.message}")
                        var resp = BaseResp<LoginInfo>()
                        mView?.login(resp)
                    }
                })
    }
}
