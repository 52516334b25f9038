/*
 * Sends account-related requests to the server as form-encoded POSTs through OkGo and turns each
 * reply into a BaseResp for the attached view. Each method copies its arguments into an HttpParams
 * and posts it. It tags the request with mView and handles the reply in an anonymous
 * StringCallback. On a non-empty body that fastjson can parse, the bean goes into a new BaseResp's
 * data field. An empty body, a parse exception, a non-successful response or onError each produce
 * a new BaseResp without assigning data. Every view call goes through mView?, so callbacks that
 * arrive after the view is gone do nothing.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.RegisterInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.RegisterView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * The presenter keeps no state of its own between calls. Each request carries everything it needs
 * in its parameters, so overlapping calls do not interfere with each other here.
 */
class RegisterPresenter : BasePresenter<RegisterView>() {
    /**
     * Posts eleven registration fields and reports back through onRegister. showLoading is called
     * before the request. Every callback path calls hideLoading and then onRegister exactly once,
     * so the loading indicator ends before the view reads the result. The view can only tell
     * success from failure by whether data was assigned on the BaseResp it receives.
     */
    fun register(userName: String,password: String,phonenumber: String,email: String,company: String,address: String,backEmail: String,backEmailCheckCode: String,language: String,passwordQuestion: String,passwordAnswer: String) {
        mView?.showLoading()
        // The keys are the exact form field names sent on the wire, so renaming one changes the
        // request the server sees. For example, "phonenumber" is all lowercase.
        val params = HttpParams()
        params.put("userName", userName)
        params.put("password", password)
        params.put("phonenumber", phonenumber)
        params.put("email", email)
        params.put("company", company)
        params.put("address", address)
        params.put("backEmail", backEmail)
        params.put("backEmailCheckCode", backEmailCheckCode)
        params.put("language", language)
        params.put("passwordQuestion", passwordQuestion)
        params.put("passwordAnswer", passwordAnswer)
        MyLog.e(TAG, "realUrl==" + "http://www.server.example:8088/User/reg_advertisers2")
        // The String type parameter makes OkGo deliver the raw body text, which is parsed by hand
        // below. tag(mView) ties the request to the current view object, so requests can be
        // matched or cancelled by that tag.
        OkGo.post<String>("http://www.server.example:8088/User/reg_advertisers2")
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    // OkGo calls onSuccess with a Response, but isSuccessful is checked again
                    // here. A body is only used when that check passes; otherwise the else branch
                    // reports an empty result.
                    override fun onSuccess(response: Response<String>) {
                        var resp: BaseResp<RegisterInfo>
                        if (response.isSuccessful) {
                            val body = response.body()
                            // TextUtils.isEmpty is true for both null and "", so a missing body
                            // and a blank body take the same path. The return stops execution
                            // before fastjson would be handed nothing to parse.
                            if (TextUtils.isEmpty(body)) {
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                                mView?.onRegister(resp)
                                return
                            }
                            // Parsing happens inside try so that malformed JSON cannot escape the
                            // callback. A body such as "ok" makes parseObject throw, and the catch
                            // then sends an empty BaseResp instead.
                            try {
                                MyLog.e(TAG, "http://www.server.example:8088/User/reg_advertisers2 ----- ${body}")
                                resp = BaseResp<RegisterInfo>()
                                // The whole body is mapped onto RegisterInfo, and the BaseResp
                                // wrapper is built here on the client. BaseResp fields other than
                                // data are not set from the response on this path.
                                resp.data = JSON.parseObject(body, RegisterInfo::class.java)
                                mView?.hideLoading()
                                mView?.onRegister(resp)
                            } catch (e: Exception){
                                // Logs the exception message under a separate log tag, with the
                                // request URL and a fixed prefix. The view then gets the same
                                // empty result as for an empty body.
                                MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/reg_advertisers2 -- ${"结果：${e.message}"}")
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                                mView?.onRegister(resp)
                            }
                        } else {
                            // Reached when the response is not successful. response.message() is
                            // logged, and the body is never read on this path.
                            MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/reg_advertisers2 -- ${"结果：${response.message()}"}")
                            resp = BaseResp<RegisterInfo>()
                            mView?.hideLoading()
                            mView?.onRegister(resp)
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        // response is nullable in onError, so the exception message is reached
                        // through safe calls. If response is null, the string template writes the
                        // text null into the log instead of throwing.
                        MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/reg_advertisers2 -- ${"结果：${response?.exception?.message}"}")
                        val resp = BaseResp<RegisterInfo>()
                        mView?.hideLoading()
                        mView?.onRegister(resp)
                    }
                })
    }

    /**
     * Posts six profile fields and reports every outcome through onChange, parsed as
     * ResponseCommonInfo. The company field is sent under the key "companyName" here, while
     * register sends it under "company". The server's field names decide which key is correct for
     * each request.
     */
    fun updateUserInfo(
        userName: String,
        password: String,
        phonenumber: String,
        email: String,
        companyName: String,
        address: String
    ) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("password", password)
        params.put("phonenumber", phonenumber)
        params.put("email", email)
        params.put("companyName", companyName)
        params.put("address", address)
        MyLog.e(TAG, "realUrl==" + "http://www.server.example:8088/User/updateAdvertisers")
        OkGo.post<String>("http://www.server.example:8088/User/updateAdvertisers")
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp: BaseResp<ResponseCommonInfo>
                        // Uses the same outcome handling as register. Each branch ends with
                        // hideLoading followed by exactly one onChange.
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (TextUtils.isEmpty(body)) {
                                resp = BaseResp<ResponseCommonInfo>()
                                mView?.hideLoading()
                                mView?.onChange(resp)
                                return
                            }
                            try {
                                MyLog.e(TAG, "http://www.server.example:8088/User/updateAdvertisers ----- ${body}")
                                resp = BaseResp<ResponseCommonInfo>()
                                // Parsing into ResponseCommonInfo rather than RegisterInfo means
                                // the view receives a different data type than it does from
                                // register.
                                resp.data = JSON.parseObject(body, ResponseCommonInfo::class.java)
                                mView?.hideLoading()
                                mView?.onChange(resp)
                            } catch (e: Exception){
                                MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/updateAdvertisers -- ${"结果：${e.message}"}")
                                resp = BaseResp<ResponseCommonInfo>()
                                mView?.hideLoading()
                                mView?.onChange(resp)
                            }
                        } else {
                            MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/updateAdvertisers -- ${"结果：${response.message()}"}")
                            resp = BaseResp<ResponseCommonInfo>()
                            mView?.hideLoading()
                            mView?.onChange(resp)
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/updateAdvertisers -- ${"结果：${response?.exception?.message}"}")
                        val resp = BaseResp<ResponseCommonInfo>()
                        mView?.hideLoading()
                        mView?.onChange(resp)
                    }
                })
    }

    /**
     * Posts only userName and delivers the parsed reply to onLogoutister as a BaseResp of
     * RegisterInfo. Loading is shown first and hidden on every path before the view is called.
     */
    fun setUserLogout(userName: String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        MyLog.e(TAG, "realUrl==" + "http://www.server.example:8088/User/userNameDelect")
        // Logs the HttpParams object through its string form, so what appears depends on how
        // HttpParams prints itself.
        MyLog.e(TAG, "json==" + params)
        OkGo.post<String>("http://www.server.example:8088/User/userNameDelect")
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp: BaseResp<RegisterInfo>
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (TextUtils.isEmpty(body)) {
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                                mView?.onLogoutister(resp)
                                return
                            }
                            try {
                                MyLog.e(TAG, "http://www.server.example:8088/User/userNameDelect ----- ${body}")
                                resp = BaseResp<RegisterInfo>()
                                // The reply is parsed with the same bean type as registration.
                                // Fields missing from the body are simply left at their defaults
                                // by the parser.
                                resp.data = JSON.parseObject(body, RegisterInfo::class.java)
                                mView?.hideLoading()
                                mView?.onLogoutister(resp)
                            } catch (e: Exception){
                                MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/userNameDelect -- ${"结果：${e.message}"}")
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                                mView?.onLogoutister(resp)
                            }
                        } else {
                            MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/userNameDelect -- ${"结果：${response.message()}"}")
                            resp = BaseResp<RegisterInfo>()
                            mView?.hideLoading()
                            mView?.onLogoutister(resp)
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/userNameDelect -- ${"结果：${response?.exception?.message}"}")
                        val resp = BaseResp<RegisterInfo>()
                        mView?.hideLoading()
                        mView?.onLogoutister(resp)
                    }
                })
    }

    /**
     * Posts the email address, its check code and the language. No loading indicator is shown or
     * hidden for this request. Each outcome is handled inside the callback and written to the log.
     */
    fun registerEmail(email: String,emailCheckCode: String,language: String){
        val params = HttpParams()
        params.put("email", email)
        params.put("emailCheckCode", emailCheckCode)
        params.put("language", language)
        MyLog.e(TAG, "realUrl==" + "http://www.server.example:8088/User/reg_sendemail2")
        MyLog.e(TAG, "json==" + params)
        OkGo.post<String>("http://www.server.example:8088/User/reg_sendemail2")
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp: BaseResp<String>
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (TextUtils.isEmpty(body)) {
                                resp = BaseResp<String>()
                                return
                            }
                            try {
                                MyLog.e(TAG, "http://www.server.example:8088/User/reg_sendemail2 ----- ${body}")
                                resp = BaseResp<String>()
                                // Asks fastjson to parse the body as a String. The result is kept
                                // on a local BaseResp that goes no further than this callback.
                                resp.data = JSON.parseObject(body, String::class.java)
                            } catch (e: Exception){
                                MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/reg_sendemail2 -- ${"结果：${e.message}"}")
                                resp = BaseResp<String>()
                            }
                        } else {
                            MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/reg_sendemail2 -- ${"结果：${response.message()}"}")
                            resp = BaseResp<String>()
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/reg_sendemail2 -- ${"结果：${response?.exception?.message}"}")
                        val resp = BaseResp<String>()
                    }
                })
    }

    /**
     * Posts userName, shows loading first and hides it on every callback path. A non-empty body is
     * parsed into RegisterInfo inside the try block.
     */
    fun getPasswordQuestion(userName: String){
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        MyLog.e(TAG, "realUrl==" + "http://www.server.example:8088/User/userQuestion")
        MyLog.e(TAG, "json==" + params)
        OkGo.post<String>("http://www.server.example:8088/User/userQuestion")
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp: BaseResp<RegisterInfo>
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (TextUtils.isEmpty(body)) {
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                                // The return ends the empty-body case after hideLoading, so the
                                // parse below never runs on a null or blank body.
                                return
                            }
                            try {
                                MyLog.e(TAG, "http://www.server.example:8088/User/userQuestion ----- ${body}")
                                resp = BaseResp<RegisterInfo>()
                                // A parse failure here goes to the catch. That path still calls
                                // hideLoading, so the indicator is never left showing.
                                resp.data = JSON.parseObject(body, RegisterInfo::class.java)
                                mView?.hideLoading()
                            } catch (e: Exception){
                                MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/userQuestion -- ${"结果：${e.message}"}")
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                            }
                        } else {
                            MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/userQuestion -- ${"结果：${response.message()}"}")
                            resp = BaseResp<RegisterInfo>()
                            mView?.hideLoading()
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        // Network or callback errors only log the message and hide loading, the
                        // same as the other failure paths in this method.
                        MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/userQuestion -- ${"结果：${response?.exception?.message}"}")
                        val resp = BaseResp<RegisterInfo>()
                        mView?.hideLoading()
                    }
                })
    }

    /**
     * Posts userName, the answer to the password question and the new password together in one
     * request. Loading is shown first, and every callback path hides it.
     */
    fun changePassword(userName: String,passwordAnswer: String,password: String){
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("passwordAnswer", passwordAnswer)
        params.put("password", password)
        MyLog.e(TAG, "realUrl==" + "http://www.server.example:8088/User/retrievePassword")
        // The URL logged just above is the same string posted here, so the log shows exactly which
        // address each request used.
        OkGo.post<String>("http://www.server.example:8088/User/retrievePassword")
                .tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp: BaseResp<RegisterInfo>
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (TextUtils.isEmpty(body)) {
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                                return
                            }
                            try {
                                MyLog.e(TAG, "http://www.server.example:8088/User/retrievePassword ----- ${body}")
                                resp = BaseResp<RegisterInfo>()
                                // A body that fails to parse into RegisterInfo goes to the catch.
                                // There loading is hidden just as on success.
                                resp.data = JSON.parseObject(body, RegisterInfo::class.java)
                                mView?.hideLoading()
                            } catch (e: Exception){
                                MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/retrievePassword -- ${"结果：${e.message}"}")
                                resp = BaseResp<RegisterInfo>()
                                mView?.hideLoading()
                            }
                        } else {
                            MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/retrievePassword -- ${"结果：${response.message()}"}")
                            resp = BaseResp<RegisterInfo>()
                            mView?.hideLoading()
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        // Both onError and the non-successful branch log a message and hide
                        // loading, so the indicator is cleared whatever the reply.
                        MyLog.e("meixi", TAG + " -- http://www.server.example:8088/User/retrievePassword -- ${"结果：${response?.exception?.message}"}")
                        val resp = BaseResp<RegisterInfo>()
                        mView?.hideLoading()
                    }
                })
    }
}
