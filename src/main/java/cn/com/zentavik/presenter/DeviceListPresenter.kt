/*
 * Sends POST requests for the user's device groups, for paged device lists (all devices or one
 * group's) and for attaching a cron job to a device, then hands each parsed result to the attached
 * view. Every method builds form parameters, tags the request with the current view and runs it
 * asynchronously through OkGo. Inside each callback the body is parsed with fastjson into the
 * expected type and wrapped in a new BaseResp. Empty bodies, parse exceptions, unsuccessful
 * responses and transport errors still make one callback to the view, with a BaseResp whose data
 * was never set. If the view is null when the callback runs, the result is dropped.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.DeviceListView
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.UserSPUtils
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Holds no state of its own; each callback reads mView when it runs rather than when the request
 * was made, so a view that is swapped or detached while a request is in flight decides who gets
 * the result.
 */
class DeviceListPresenter : BasePresenter<DeviceListView>() {
    /**
     * 获取设备组列表
     */
    fun getGroupList() {
        val realUrl = "http://api.vendor.example:8088/User/groupList"
        // The account name is read from stored user preferences on every call, so a change of
        // login takes effect on the next request without a new presenter.
        val params = HttpParams().apply {
            put("userName", UserSPUtils.getString("account"))
        }
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + params)
        // Tagging with mView lets pending requests be found or cancelled by the view object; the
        // callbacks run later, after getGroupList has already returned.
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseRsp: BaseResp<GroupInfo>
                if (response.isSuccessful) {
                    val result = response.body()
                    // An empty or null body is not treated as an error: the view still gets a
                    // BaseResp, just with no data set, so the view must treat missing data as
                    // failure.
                    if (TextUtils.isEmpty(result)) {
                        baseRsp = BaseResp()
                        mView?.getGroupList(baseRsp)
                    } else {
                        try {
                            MyLog.e(TAG, realUrl + " ----- " + result)
                            baseRsp = BaseResp()
                            // Only this path fills data; if fastjson throws on malformed JSON or a
                            // type mismatch, the catch below sends an empty BaseResp instead, so
                            // the view is still called once either way.
                            baseRsp.data = JSON.parseObject(result, GroupInfo::class.java)
                            mView?.getGroupList(baseRsp)
                        } catch (e: Exception) {
                            MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + e.message)
                            baseRsp = BaseResp()
                            mView?.getGroupList(baseRsp)
                        }
                    }
                } else {
                    MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + response.message())
                    baseRsp = BaseResp()
                    mView?.getGroupList(baseRsp)
                }
            }

            // Transport failures arrive here rather than in onSuccess; the response or its
            // exception may be null, in which case the log shows null.
            override fun onError(response: Response<String>?) {
                MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + response?.exception?.message)
                val baseRsp = BaseResp<GroupInfo>()
                mView?.getGroupList(baseRsp)
            }
        })
    }

    /**
     * Requests one page of the user's devices; iDisplayStart and iDisplayLength are passed through
     * unchanged as strings, so all paging arithmetic is left to the caller.
     */
    fun getDeviceList(iDisplayStart: String, iDisplayLength: String) {
        val realUrl = "http://api.vendor.example:8088/User/deviceList"
        val params = HttpParams().apply {
            put("userName", UserSPUtils.getString("account"))
            put("iDisplayStart", iDisplayStart)
            put("iDisplayLength", iDisplayLength)
            // deviceCode is always sent empty, so this presenter never supplies a device-code
            // filter value.
            put("deviceCode", "")
        }
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + params)
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseRsp: BaseResp<DeviceListInfo>
                if (response.isSuccessful) {
                    val result = response.body()
                    if (TextUtils.isEmpty(result)) {
                        baseRsp = BaseResp()
                        mView?.onGetDeviceList(baseRsp)
                    } else {
                        try {
                            MyLog.e(TAG, realUrl + " ----- " + result)
                            baseRsp = BaseResp()
                            baseRsp.data = JSON.parseObject(result, DeviceListInfo::class.java)
                            mView?.onGetDeviceList(baseRsp)
                        } catch (e: Exception) {
                            MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + e.message)
                            baseRsp = BaseResp()
                            mView?.onGetDeviceList(baseRsp)
                        }
                    }
                } else {
                    MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + response.message())
                    baseRsp = BaseResp()
                    mView?.onGetDeviceList(baseRsp)
                }
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + response?.exception?.message)
                val baseRsp = BaseResp<DeviceListInfo>()
                mView?.onGetDeviceList(baseRsp)
            }
        })
    }

    /**
     * Takes the same paging parameters as getDeviceList plus groupID; start and limit are sent as
     * iDisplayStart and iDisplayLength.
     */
    fun getGroupDeviceList(groupID: String, start: String, limit: String) {
        val realUrl = "http://api.vendor.example:8088/User/groupDeviceList"
        val params = HttpParams().apply {
            put("userName", UserSPUtils.getString("account"))
            put("iDisplayStart", start)
            put("iDisplayLength", limit)
            put("deviceCode", "")
            put("groupID", groupID)
        }
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + params)
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseRsp: BaseResp<DeviceListInfo>
                if (response.isSuccessful) {
                    val result = response.body()
                    if (TextUtils.isEmpty(result)) {
                        baseRsp = BaseResp()
                        // Results go to onGetDeviceList, the same callback getDeviceList uses, so
                        // the view cannot tell which request produced a page; if both are in
                        // flight, whichever response arrives last is delivered last.
                        mView?.onGetDeviceList(baseRsp)
                    } else {
                        try {
                            MyLog.e(TAG, realUrl + " ----- " + result)
                            baseRsp = BaseResp()
                            baseRsp.data = JSON.parseObject(result, DeviceListInfo::class.java)
                            mView?.onGetDeviceList(baseRsp)
                        } catch (e: Exception) {
                            MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + e.message)
                            baseRsp = BaseResp()
                            mView?.onGetDeviceList(baseRsp)
                        }
                    }
                } else {
                    MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + response.message())
                    baseRsp = BaseResp()
                    mView?.onGetDeviceList(baseRsp)
                }
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("reqlog", TAG + " -- " + realUrl + " -- 结果：" + response?.exception?.message)
                val baseRsp = BaseResp<DeviceListInfo>()
                mView?.onGetDeviceList(baseRsp)
            }
        })
    }

    /**
     * Sends the cron job and device ids with an explicitly passed userName rather than the stored
     * account, and reports through addDeviceToMission.
     */
    fun addMissionToDevice(cronJobId: String, deviceId: String, userName: String) {
        val realUrl = "http://api.vendor.example:8088/User/updateDeviceCronJob"
        val params = HttpParams().apply {
            put("cronJobId", cronJobId)
            put("deviceId", deviceId)
            put("userName", userName)
        }
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + params)
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseRsp: BaseResp<ResponseCommonInfo>
                if (response.isSuccessful) {
                    val result = response.body()
                    if (TextUtils.isEmpty(result)) {
                        baseRsp = BaseResp()
                        mView?.addDeviceToMission(baseRsp)
                    } else {
                        try {
                            MyLog.e(
                                TAG,
                                realUrl + " ----- " + result
                            )
                            baseRsp = BaseResp()
                            // Success here only means the body parsed as ResponseCommonInfo;
                            // whether the server accepted the assignment is left to the view to
                            // read from that data.
                            baseRsp.data =
                                JSON.parseObject(result, ResponseCommonInfo::class.java)
                            mView?.addDeviceToMission(baseRsp)
                        } catch (e: Exception) {
                            MyLog.e(
                                "reqlog",
                                TAG + " -- " + realUrl + " -- 结果：" + e.message
                            )
                            baseRsp = BaseResp()
                            mView?.addDeviceToMission(baseRsp)
                        }
                    }
                } else {
                    MyLog.e(
                        "reqlog",
                        TAG + " -- " + realUrl + " -- 结果：" + response.message()
                    )
                    baseRsp = BaseResp()
                    mView?.addDeviceToMission(baseRsp)
                }
            }

            // As in the other methods, a failed request still calls addDeviceToMission, so the
            // view must not assume the job was attached.
            override fun onError(response: Response<String>?) {
                MyLog.e(
                    "reqlog",
                    TAG + " -- " + realUrl + " -- 结果：" + response?.exception?.message
                )
                val baseRsp = BaseResp<ResponseCommonInfo>()
                mView?.addDeviceToMission(baseRsp)
            }
        })
    }

}
