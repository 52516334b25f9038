/*
 * Backs a group device list with two POST requests. getDeviceList fetches one page of a group's
 * devices and hands a parsed DeviceListInfo to the view. controlDevicePower switches one device on
 * or off and reports a ControlPowerInfo. Both use OkGo with the view as the request tag and reach
 * the view through mView, skipping calls when it is null. Each failure delivers a BaseResp with no
 * data set instead of raising an error: empty body, parse error, unsuccessful response or network
 * error. Only controlDevicePower shows and hides the loading indicator.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.presenter.view.GroupDeviceListView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class GroupDeviceListPresenter : BasePresenter<GroupDeviceListView>() {
    /**
     * Paging is offset based: start is sent as iDisplayStart and limit as iDisplayLength. For
     * example, start 20 with limit 10 asks for up to 10 entries beginning at item 20. Neither
     * showLoading nor hideLoading is called anywhere in this request's flow.
     */
    fun getDeviceList(userName: String, groupID: String, start: Int, limit: Int) {

        val params = HttpParams()
        params.put("userName", userName)
        params.put("iDisplayStart", start.toString())
        params.put("iDisplayLength", limit.toString())
        // deviceCode is always included in the form, with an empty value.
        params.put("deviceCode", "")
        params.put("groupID", groupID)
        var url = "http://holo-server.example:8088/User/groupDeviceList"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var t: BaseResp<DeviceListInfo>
                if (response.isSuccessful) {
                    //这个是返回值
                    var jsonObject: DeviceListInfo
                    var body = response.body()
                    // An empty body reaches the view as a BaseResp without data, the same shape as
                    // every other failure in this method.
                    if (TextUtils.isEmpty(body)) {
                        t = BaseResp()
                        mView?.getDeviceList(t)
                        return
                    }
                    try {
                        MyLog.e(TAG, "$url ----- $body")
                        t = BaseResp()
                        // fastjson parses the whole body into DeviceListInfo. Any exception falls
                        // to the catch, which logs under the netlog tag and delivers an empty
                        // BaseResp.
                        jsonObject = JSON.parseObject(body, DeviceListInfo::class.java)
                        t.data = jsonObject
                        mView?.getDeviceList(t)
                    } catch (e: Exception) {
                        MyLog.e("netlog", "$TAG -- $url -- 结果：${e.message}")
                        t = BaseResp()
                        mView?.getDeviceList(t)
                    }
                } else {
                    MyLog.e("netlog", "$TAG -- $url -- 结果：${response.message()}")
                    t = BaseResp()
                    mView?.getDeviceList(t)
                }
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("netlog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                var t: BaseResp<DeviceListInfo> = BaseResp()
                mView?.getDeviceList(t)
            }
        })
    }

    /**
     * devicePower selects which flag is sent. Exactly "1" adds devicePowerOn=1, and any other
     * value, such as "0" or an empty string, adds devicePowerOff=1. One and only one of the two
     * flags goes out with each request.
     */
    fun controlDevicePower(userName: String, deviceId: String, devicePower: String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        if (devicePower == "1") {
            params.put("devicePowerOn", "1")
        } else {
            params.put("devicePowerOff", "1")
        }
        var url = "http://holo-server.example:8088/User/devicePower"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var t: BaseResp<ControlPowerInfo>
                if (response.isSuccessful) {
                    //这个是返回值
                    var jsonObject: ControlPowerInfo
                    var body = response.body()
                    if (TextUtils.isEmpty(body)) {
                        t = BaseResp()
                        mView?.hideLoading()
                        // deviceId and devicePower are captured by the callback and passed back
                        // with the result. This lets the view tell which device and which
                        // requested state a reply belongs to, even when several toggles are in
                        // flight.
                        mView?.onControlPower(t, deviceId, devicePower)
                        return
                    }
                    try {
                        MyLog.e(TAG, "$url ----- $body")
                        t = BaseResp()
                        jsonObject = JSON.parseObject(body, ControlPowerInfo::class.java)
                        t.data = jsonObject
                        mView?.hideLoading()
                        mView?.onControlPower(t, deviceId, devicePower)
                    } catch (e: Exception) {
                        MyLog.e("netlog", "$TAG -- $url -- 结果：${e.message}")
                        t = BaseResp()
                        mView?.hideLoading()
                        mView?.onControlPower(t, deviceId, devicePower)
                    }
                } else {
                    MyLog.e("netlog", "$TAG -- $url -- 结果：${response.message()}")
                    t = BaseResp()
                    mView?.hideLoading()
                    mView?.onControlPower(t, deviceId, devicePower)
                }
            }

            // Network errors also report back with the original deviceId and devicePower, so the
            // view can match the failure to that device.
            override fun onError(response: Response<String>?) {
                MyLog.e("netlog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                var t: BaseResp<ControlPowerInfo> = BaseResp()
                mView?.hideLoading()
                mView?.onControlPower(t, deviceId, devicePower)
            }
        })
    }
}
