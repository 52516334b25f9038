/*
 * Sends device-management requests for one user as form POSTs and hands each outcome to the
 * attached InternetDeviceView. Every public method follows the same path. It may show the loading
 * indicator, puts userName and deviceId plus any operation fields into HttpParams, logs the URL
 * and params, then posts through OkGo tagged with the view. In the StringCallback, a non-empty
 * successful body is parsed with fastjson into the operation's info type and wrapped in a new
 * BaseResp. An unsuccessful response, empty body, parse exception or onError instead gives the
 * view a BaseResp whose data is not set here.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.BluePowerInfo
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.bean.info.GroupList
import cn.com.zentavik.bean.info.QuicklyInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.InternetDeviceView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Declares no fields, so each request carries what it needs in its own params and callback
 * closure. The callbacks capture realUrl for logging, and some also capture groupId or deviceName
 * to hand back to the view.
 */
class InternetDevicePresenter : BasePresenter<InternetDeviceView>() {

    /**
     * 修改设备开关机状态
     * @param devicePower 1：开机，其它：关机
     */
    fun controlDevicePower(userName: String, deviceId: String, devicePower: String) {
        // Shown before the request is built; every branch of the callbacks below calls
        // hideLoading, so the indicator is cleared once a response or error arrives.
        mView?.showLoading()
        //提交
        val json: HttpParams = HttpParams()
        // userName and deviceId are the first two fields in every request this presenter sends.
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // Only one of two flags is sent. devicePower "1" gives devicePowerOn=1, while any other
        // value, e.g. "0" or "2", gives devicePowerOff=1; the devicePower string itself never
        // reaches the server.
        if (devicePower == "1") {
            json.put("devicePowerOn", "1")
        } else {
            json.put("devicePowerOff", "1")
        }
        // Each method builds its full endpoint inline with the same host and port, so a server
        // move means editing every realUrl.
        val realUrl = "http://api.device-server.example:8088/User/devicePower"
        // The URL and the params, via HttpParams.toString, are logged at error level before
        // sending.
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        // Asynchronous POST: this method returns at once and the result arrives later through the
        // callback. The params go as a form body, and tagging with mView lets OkGo cancel all
        // requests made for that view by that tag.
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                // Called when OkGo finishes without a transport error; the branches below still
                // treat an unsuccessful response or an unusable body as failure.
                override fun onSuccess(response: Response<String>) {
                    // Left unassigned; each failure branch sets it before the shared delivery at
                    // the end, which the compiler checks.
                    var result: BaseResp<ControlPowerInfo>
                    // A non-successful response skips parsing and falls to the else branch, which
                    // logs the message and delivers an empty BaseResp.
                    if (response.isSuccessful) {
                        val res = response.body()
                        // TextUtils.isEmpty is true for both null and empty text, so either kind
                        // of body counts as a failure and is never parsed.
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // The whole body is parsed as ControlPowerInfo. BaseResp is only a
                                // local wrapper created here, not read from the server, so only
                                // its data field is filled.
                                result.data = JSON.parseObject(res, ControlPowerInfo::class.java)
                                mView?.hideLoading()
                                mView?.onControlPower(result)
                                // This early return keeps the success path away from the shared
                                // failure delivery below.
                                return
                            } catch (e: Exception) {
                                // A parse error is logged under the netlog tag and replaced by an
                                // empty BaseResp.
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        // Logs the response message for a response that did not report success.
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    // Shared delivery for the three failure branches. The view gets a BaseResp
                    // without data assigned, so it has to tell success from failure by checking
                    // data.
                    mView?.hideLoading()
                    mView?.onControlPower(result)
                }

                // Transport or callback-level failures land here. response may be null, so the
                // exception message is read through safe calls.
                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<ControlPowerInfo>()
                    mView?.hideLoading()
                    mView?.onControlPower(result)
                }
            })
    }

    /**
     * 解除绑定
     * @param deviceId  设备id
     */
    fun unbindDevice(userName: String, deviceId: String) {
        // This is the only method using !! instead of ?., so it requires an attached view when
        // called and throws NullPointerException if mView is null.
        mView!!.showLoading()
        //提交
        val json: HttpParams = HttpParams()
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // Unbinding sends only userName and deviceId; the endpoint alone selects the operation.
        val realUrl = "http://api.device-server.example:8088/User/unbindDevice"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<ResponseCommonInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // The body is read as ResponseCommonInfo, the same type used by
                                // updateDeviceWifi, updateDeviceName and setValue.
                                result.data = JSON.parseObject(res, ResponseCommonInfo::class.java)
                                mView?.hideLoading()
                                // The view's onUnbindDevice receives both parsed successes and
                                // empty failure results; hideLoading always runs just before it.
                                mView?.onUnbindDevice(result)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.hideLoading()
                    mView?.onUnbindDevice(result)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<ResponseCommonInfo>()
                    mView?.hideLoading()
                    mView?.onUnbindDevice(result)
                }
            })
    }

    /**
     * 格式化存储卡
     * @param deviceId  设备id
     */
    fun formatDevice(userName: String, deviceId: String) {
        //提交
        val json: HttpParams = HttpParams()
        // No loading indicator is shown for this request, and none of its callbacks call
        // hideLoading, so the view receives only onFormatInfo.
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // The needFormatSd flag is sent as a form field fixed at "1", alongside an endpoint of the
        // same name.
        json.put("needFormatSd", "1")
        val realUrl = "http://api.device-server.example:8088/User/needFormatSd"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<FormatInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // The body is parsed as FormatInfo. As in the other methods, a
                                // failure before the early return falls through to the single
                                // delivery below.
                                result.data = JSON.parseObject(res, FormatInfo::class.java)
                                mView?.onFormatInfo(result)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.onFormatInfo(result)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<FormatInfo>()
                    // The error path still calls onFormatInfo, so the view gets an answer for
                    // every format request, even with no data.
                    mView?.onFormatInfo(result)
                }
            })
    }

    /**
     * 修改组别
     * @param deviceId  设备id
     */
    fun updateGroupInfo(userName: String, deviceId: String, groupId: String) {
        // The loading indicator is shown here and cleared after the view callback in each branch
        // below.
        mView?.showLoading()
        //提交
        val json: HttpParams = HttpParams()
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // groupId is the group being assigned. The callbacks capture it and pass it back
        // unchanged, so the view knows which group was requested even when the result has no data.
        json.put("groupId", groupId)
        val realUrl = "http://api.device-server.example:8088/User/updateDeviceGroup"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<GroupList>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // The response is read as GroupList rather than a common status
                                // type.
                                result.data = JSON.parseObject(res, GroupList::class.java)
                                // Unlike the other methods, the view callback runs before
                                // hideLoading here, so onUpdateGroupInfo runs while the indicator
                                // is still showing.
                                mView?.onUpdateGroupInfo(result, groupId)
                                mView?.hideLoading()
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    // Failure delivery keeps the same callback-then-hide order as the success
                    // path.
                    mView?.onUpdateGroupInfo(result, groupId)
                    mView?.hideLoading()
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<GroupList>()
                    // Error path: the requested groupId is sent back with an empty GroupList
                    // result.
                    mView?.onUpdateGroupInfo(result, groupId)
                    mView?.hideLoading()
                }
            })
    }

    /**
     * 升级设备版本
     * @param deviceId  设备id
     */
    fun updateDeviceWifi(userName: String, deviceId: String) {
        // The loading indicator is shown and later cleared before onUpdateDevice in every branch.
        mView?.showLoading()
        //提交
        val json: HttpParams = HttpParams()
        json.put("userName", userName)
        // Only userName and deviceId are sent; the posted endpoint decides what the server does
        // with the device.
        json.put("deviceId", deviceId)
        val realUrl = "http://api.device-server.example:8088/User/upgradeDeviceVersion"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<ResponseCommonInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // Parsed into ResponseCommonInfo and handed to onUpdateDevice once
                                // hideLoading has run.
                                result.data = JSON.parseObject(res, ResponseCommonInfo::class.java)
                                mView?.hideLoading()
                                mView?.onUpdateDevice(result)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.hideLoading()
                    // All failure branches report through onUpdateDevice with a BaseResp whose
                    // data is not set.
                    mView?.onUpdateDevice(result)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<ResponseCommonInfo>()
                    mView?.hideLoading()
                    mView?.onUpdateDevice(result)
                }
            })
    }

    /**
     * 更新名称
     * @param deviceId    设备id
     * @param deviceName  修改的name
     */
    fun updateDeviceName(userName: String, deviceId: String, deviceName: String) {
        // Loading is shown here and cleared before onUpdateDeviceName in every branch.
        mView?.showLoading()
        //提交
        val json: HttpParams = HttpParams()
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // The new name is sent as given, with no trimming or length check in this method.
        json.put("deviceName", deviceName)
        val realUrl = "http://api.device-server.example:8088/User/updateDeviceName"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<ResponseCommonInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                result.data = JSON.parseObject(res, ResponseCommonInfo::class.java)
                                mView?.hideLoading()
                                // deviceName comes from the request, not the response, so the view
                                // can show the new name once the result arrives.
                                mView?.onUpdateDeviceName(result, deviceName)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.hideLoading()
                    mView?.onUpdateDeviceName(result, deviceName)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<ResponseCommonInfo>()
                    mView?.hideLoading()
                    // On error the view still gets the requested name, paired with an empty
                    // result.
                    mView?.onUpdateDeviceName(result, deviceName)
                }
            })
    }

    /**
     * 获取设备属性值
     * @param deviceId    设备id
     */
    fun getValue(userName: String, deviceId: String, parameter: String) {
        //提交
        val json: HttpParams = HttpParams()
        // No loading indicator is shown for this lookup, and no branch calls hideLoading.
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // The setting to read travels as the value of a fixed "parameter" field, whereas setValue
        // uses the setting name itself as the form key.
        json.put("parameter", parameter)
        val realUrl = "http://api.device-server.example:8088/User/selectDeviceSetting"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<BluePowerInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // The reply is parsed as BluePowerInfo, whatever setting was asked
                                // for, so any setting read through this method must fit that type.
                                result.data = JSON.parseObject(res, BluePowerInfo::class.java)
                                mView?.onGetValue(result)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.onGetValue(result)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<BluePowerInfo>()
                    // Errors also reach onGetValue, so the view is answered for each lookup that
                    // completes or fails.
                    mView?.onGetValue(result)
                }
            })
    }

    /**
     * 设置属性值
     * @param deviceId    设备id
     */
    fun setValue(userName: String, deviceId: String, parameter: String, value: Int) {
        // Loading is shown here and cleared before onSetValue in every branch.
        mView?.showLoading()
        //提交
        val json: HttpParams = HttpParams()
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // The setting name becomes the form key and the Int is sent as text. For example,
        // parameter "x" with value 5 sends x=5 next to userName and deviceId.
        json.put(parameter, "" + value)
        val realUrl = "http://api.device-server.example:8088/User/updateDeviceSetting"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<ResponseCommonInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // A successful write is read as ResponseCommonInfo, the same
                                // status type as unbind, rename and upgrade.
                                result.data = JSON.parseObject(res, ResponseCommonInfo::class.java)
                                mView?.hideLoading()
                                mView?.onSetValue(result)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.hideLoading()
                    // Failure branches deliver onSetValue with an empty BaseResp, after the
                    // indicator is hidden.
                    mView?.onSetValue(result)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<ResponseCommonInfo>()
                    mView?.hideLoading()
                    mView?.onSetValue(result)
                }
            })
    }

    /**
     * 修改上传模式
     * @param deviceId        设备id
     */
    fun requestQuickly(userName: String, deviceId: String, uploadStr: String) {
        //提交
        val json: HttpParams = HttpParams()
        // No loading indicator is used for the upload-mode change; only onGetQuickly reports back.
        json.put("userName", userName)
        json.put("deviceId", deviceId)
        // uploadStr is sent unchanged as uploadMode, with no check in this method on which values
        // are accepted.
        json.put("uploadMode", uploadStr)
        val realUrl = "http://api.device-server.example:8088/User/uploadModeById"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo
            .post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var result: BaseResp<QuicklyInfo>
                    if (response.isSuccessful) {
                        val res = response.body()
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                MyLog.e(TAG, realUrl + " ----- " + res)
                                result = BaseResp()
                                // The reply is parsed as QuicklyInfo and delivered to onGetQuickly
                                // with no hideLoading call.
                                result.data = JSON.parseObject(res, QuicklyInfo::class.java)
                                mView?.onGetQuickly(result)
                                return
                            } catch (e: Exception) {
                                MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                result = BaseResp()
                            }
                        } else {
                            result = BaseResp();
                        }
                    } else {
                        MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        result = BaseResp();
                    }
                    mView?.onGetQuickly(result)
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("netlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val result = BaseResp<QuicklyInfo>()
                    // Transport errors yield an empty QuicklyInfo result, matching the other
                    // failure paths of this presenter.
                    mView?.onGetQuickly(result)
                }
            })
    }

}
