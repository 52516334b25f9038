/*
 * Sends form-encoded POST requests to read or change a device's play mode and passes each outcome
 * to the attached InternetPlayModeView. Each call shows loading first. Every branch of the OkGo
 * callback then hides loading and calls the matching view method once, so the view always gets a
 * BaseResp. A parsed body goes into resp.data. An empty body, an unsuccessful response, a parse
 * exception or a transport error all give a BaseResp whose data was never set, so the view must
 * tell failure apart by checking data.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.bean.info.InternetPlayModeInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.InternetPlayModeView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class InternetPlayModePresenter : BasePresenter<InternetPlayModeView>() {

    /**
     * Posts userName and deviceId as form parameters, parses the reply into InternetPlayModeInfo
     * and hands it to onGetPlayMode.
     */
    fun getPlayMode(userName: String, deviceId: String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)

        val realUrl = "http://api.example:8088/User/selectDeviceClass"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$params")
        // Tagging with mView ties the request to the view for OkGo's tag-based cancelling. The
        // callbacks use safe calls on mView, so a null view simply skips the UI updates.
        OkGo.post<String>(realUrl).tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp = BaseResp<InternetPlayModeInfo>()
                        if (response.isSuccessful) {
                            val result = response.body()
                            // An empty or null body skips parsing but still reports a response
                            // without data, which keeps showLoading and hideLoading paired.
                            if (TextUtils.isEmpty(result)) {
                                mView?.hideLoading()
                                mView?.onGetPlayMode(resp)
                                return
                            }
                            try {
                                MyLog.e(TAG, "$realUrl ----- ${result}")
                                resp = BaseResp()
                                // fastjson maps the whole body onto InternetPlayModeInfo. Any
                                // exception it throws goes to the catch below, which reports a
                                // response without data instead of escaping the callback.
                                resp.data = JSON.parseObject(result, InternetPlayModeInfo::class.java)
                                mView?.hideLoading()
                                mView?.onGetPlayMode(resp)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                                resp = BaseResp()
                                mView?.hideLoading()
                                mView?.onGetPlayMode(resp)
                            }
                        } else {
                            // Reached when the HTTP response is not successful: the message is
                            // logged and the view gets a response without data.
                            MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                            resp = BaseResp()
                            mView?.hideLoading()
                            mView?.onGetPlayMode(resp)
                        }
                    }

                    // Network or conversion failures arrive here with a response that may be null,
                    // so the exception message is read through safe calls.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                        var resp = BaseResp<InternetPlayModeInfo>()
                        mView?.hideLoading()
                        mView?.onGetPlayMode(resp)
                    }
                })
    }

    /**
     * Same flow as getPlayMode, but it also posts playMode and dClass unchanged and parses the
     * reply as ResponseCommonInfo for onSetPlayMode.
     */
    fun setPlayMode(userName: String, deviceId: String, playMode: String, dClass: String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        params.put("playMode", playMode)
        params.put("dClass", dClass)

        val realUrl = "http://api.example:8088/User/devicePlayMode"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(realUrl).tag(mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var resp = BaseResp<ResponseCommonInfo>()
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (TextUtils.isEmpty(result)) {
                                mView?.hideLoading()
                                mView?.onSetPlayMode(resp)
                                return
                            }
                            try {
                                MyLog.e(TAG, "$realUrl ----- ${result}")
                                resp = BaseResp()
                                // A body that cannot be parsed as ResponseCommonInfo throws, and
                                // the catch below still calls onSetPlayMode with a response
                                // without data.
                                resp.data = JSON.parseObject(result, ResponseCommonInfo::class.java)
                                mView?.hideLoading()
                                mView?.onSetPlayMode(resp)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                                resp = BaseResp()
                                mView?.hideLoading()
                                mView?.onSetPlayMode(resp)
                            }
                        } else {
                            MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                            resp = BaseResp()
                            mView?.hideLoading()
                            mView?.onSetPlayMode(resp)
                        }
                    }

                    // As in the read path, a failure still ends with hideLoading and a single
                    // onSetPlayMode call.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                        var resp = BaseResp<ResponseCommonInfo>()
                        mView?.hideLoading()
                        mView?.onSetPlayMode(resp)
                    }
                })
    }
}
