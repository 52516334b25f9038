/*
 * Posts form parameters to a fixed HTTP server for three user queries (a paged device list, logout
 * and storage space) and reports each result to the attached PersonalView. Each method builds
 * HttpParams, logs the URL and parameters, then starts an asynchronous OkGo POST tagged with
 * mView, so OkGo's tag-based cancellation can target it. Every outcome ends in a call to the
 * matching view callback: a parsed body, an empty body, a parse failure, a non-2xx status or a
 * request error. Only a parsed body fills data; the other cases pass a BaseResp straight from its
 * constructor.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.LogoutInfo
import cn.com.zentavik.bean.info.Storage_SpaceBean
import cn.com.zentavik.presenter.view.PersonalView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class PersonalPresenter : BasePresenter<PersonalView>() {

    /**
     * The paging values are strings and are sent unchanged, with no range or number check here.
     */
    fun getDeviceList(userName: String, iDisplayStart: String, iDisplayLength: String, deviceCode: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("iDisplayStart", iDisplayStart)
        params.put("iDisplayLength", iDisplayLength)
        params.put("deviceCode", deviceCode)
        val url = "http://www.display-server.example:8088/User/deviceList"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        // execute returns at once, and the callbacks below run after this method has returned.
        // They read mView only when they run, so a view that is null by then gets nothing.
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val mBaseResp: BaseResp<DeviceListInfo>
                // isSuccessful is false for a non-2xx status; that case logs the status message
                // and sends an empty BaseResp.
                if (response.isSuccessful) {
                    val json = response.body()
                    // A null or zero-length body is not parsed and yields an empty BaseResp, which
                    // is delivered after the branches.
                    if (TextUtils.isEmpty(json)) {
                        mBaseResp = BaseResp<DeviceListInfo>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- $json")
                            val resp = BaseResp<DeviceListInfo>()
                            // The whole body is parsed as DeviceListInfo, not as a BaseResp
                            // envelope, so only data is set on a locally built wrapper. Malformed
                            // JSON throws into the catch below.
                            resp.data = JSON.parseObject(json, DeviceListInfo::class.java)
                            mView?.onGetDeviceList(resp)
                            // Returning here skips the shared callback at the end of onSuccess, so
                            // the view receives only the parsed result.
                            return
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                            mBaseResp = BaseResp<DeviceListInfo>()
                        }

                    }

                } else {
                    MyLog.e("meixi", "$TAG -- $url -- 结果：${response.message()}")
                    mBaseResp = BaseResp<DeviceListInfo>()
                }
                // This is the single delivery point for the empty-body, parse-failure and non-2xx
                // cases.
                mView?.onGetDeviceList(mBaseResp)
            }

            // Request failures land here. The response may be null, hence the safe calls, and the
            // view still gets an empty BaseResp so it always hears back.
            override fun onError(response: Response<String>?) {
                MyLog.e("meixi", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val mBaseResp: BaseResp<DeviceListInfo> = BaseResp<DeviceListInfo>()
                mView?.onGetDeviceList(mBaseResp)
            }
        })
    }

    /**
     * This follows the same flow as getDeviceList: the body is parsed as LogoutInfo, and every
     * outcome calls onLogout.
     */
    fun logout(userName: String) {
        val params = HttpParams()
        params.put("userName", userName)
        val url = "http://www.display-server.example:8088/User/logout"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val mBaseResp: BaseResp<LogoutInfo>
                if (response.isSuccessful) {
                    val json = response.body()
                    if (TextUtils.isEmpty(json)) {
                        mBaseResp = BaseResp<LogoutInfo>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- $json")
                            val resp = BaseResp<LogoutInfo>()
                            resp.data = JSON.parseObject(json, LogoutInfo::class.java)
                            mView?.onLogout(resp)
                            return
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                            mBaseResp = BaseResp<LogoutInfo>()
                        }

                    }

                } else {
                    MyLog.e("meixi", "$TAG -- $url -- 结果：${response.message()}")
                    mBaseResp = BaseResp<LogoutInfo>()
                }
                mView?.onLogout(mBaseResp)
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("meixi", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val mBaseResp: BaseResp<LogoutInfo> = BaseResp<LogoutInfo>()
                mView?.onLogout(mBaseResp)
            }
        })
    }

    /**
     * This follows the same flow for storage space: the body is parsed as Storage_SpaceBean, and
     * every outcome calls onGetStorage.
     */
    fun getStorageSpace(userName: String) {
        val params = HttpParams()
        params.put("userName", userName)
        val url = "http://www.display-server.example:8088/User/userStorageSpace"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val mBaseResp: BaseResp<Storage_SpaceBean>
                if (response.isSuccessful) {
                    val json = response.body()
                    if (TextUtils.isEmpty(json)) {
                        mBaseResp = BaseResp<Storage_SpaceBean>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- $json")
                            val resp = BaseResp<Storage_SpaceBean>()
                            resp.data = JSON.parseObject(json, Storage_SpaceBean::class.java)
                            mView?.onGetStorage(resp)
                            return
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                            mBaseResp = BaseResp<Storage_SpaceBean>()
                        }

                    }

                } else {
                    MyLog.e("meixi", "$TAG -- $url -- 结果：${response.message()}")
                    mBaseResp = BaseResp<Storage_SpaceBean>()
                }
                mView?.onGetStorage(mBaseResp)
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("meixi", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val mBaseResp: BaseResp<Storage_SpaceBean> = BaseResp<Storage_SpaceBean>()
                mView?.onGetStorage(mBaseResp)
            }
        })
    }
}
