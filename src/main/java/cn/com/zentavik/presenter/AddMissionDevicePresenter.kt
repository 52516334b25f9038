/*
 * Sends OkGo POST requests with form parameters to a fixed host: one lists the devices for a cron
 * job, the other attaches a device to a cron job. Each method builds HttpParams, logs the URL and
 * parameters, and sends the request tagged with the view. Its callback parses the body with
 * fastjson into the data field of a new BaseResp and passes that to the view. Every failure path
 * calls the same view method with an unfilled BaseResp, so the view still gets a reply.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.AddMissionDeviceView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class AddMissionDevicePresenter:BasePresenter<AddMissionDeviceView>(){
    /**
     * The result reaches mView.getDeviceList, and data is set only when the body parses.
     */
    fun getDeviceList(cronJobId:String,userName:String){
        val fromHttp = HttpParams()
        fromHttp.put("userName",userName)
        fromHttp.put("cronJobId",cronJobId)
        val url = "http://api.service.example:8088/User/cronJobDeviceList"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$fromHttp")
        // Tagging with mView lets OkGo cancel this request together with others that share the
        // tag. The callbacks run after this method has returned.
        OkGo.post<String>(url).tag(mView).params(fromHttp).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>){
                if (response.isSuccessful){
                    val body = response.body()
                    // A null or empty body skips parsing and falls through to the empty-result
                    // call below.
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            MyLog.e(TAG, "$url ----- $body")
                            val resp = BaseResp<DeviceListInfo>()
                            // Malformed JSON throws here, and the catch logs it before the code
                            // falls through to the empty result.
                            resp.data = JSON.parseObject(body, DeviceListInfo::class.java)
                            // mView is read when the reply arrives, so the result is dropped if it
                            // is null by then.
                            mView?.getDeviceList(resp)
                            // Returning here keeps the fallback below from sending a second, empty
                            // result after the parsed one.
                            return
                        } catch (e: Exception) {
                            MyLog.e("tracer",TAG + " -- " + url + " -- 结果：" + e.message)
                        }
                    }
                }else{
                    MyLog.e("tracer",TAG + " -- " + url + " -- 结果：" + response.message())
                }
                // empty body, parse failure or unsuccessful response: hand an empty result to the view
                mView?.getDeviceList(BaseResp<DeviceListInfo>())
            }
            // Request failures arrive here. response may be null, so safe calls can log the
            // message as null.
            override fun onError(response: Response<String>?){
                MyLog.e("tracer",TAG + " -- " + url + " -- 结果：" + response?.exception?.message)
                mView?.getDeviceList(BaseResp<DeviceListInfo>())
            }
        })
    }

    /**
     * Follows the same reply handling as getDeviceList, but with ResponseCommonInfo data sent to
     * mView.addDeviceToMission.
     */
    fun addMissionToDevice(cronJobId:String,deviceId:String,userName:String){
        val fromHttp = HttpParams()
        fromHttp.put("deviceId",deviceId)
        fromHttp.put("userName",userName)
        fromHttp.put("cronJobId",cronJobId)
        val url = "http://api.service.example:8088/User/updateDeviceCronJob"
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$fromHttp")
        OkGo.post<String>(url).tag(mView).params(fromHttp).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>){
                if (response.isSuccessful){
                    val body = response.body()
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            MyLog.e(TAG, "$url ----- $body")
                            val resp = BaseResp<ResponseCommonInfo>()
                            resp.data = JSON.parseObject(body, ResponseCommonInfo::class.java)
                            mView?.addDeviceToMission(resp)
                            // Skips the empty-result fallback once a parsed reply has been
                            // delivered.
                            return
                        } catch (e: Exception) {
                            MyLog.e("tracer",TAG + " -- " + url + " -- 结果：" + e.message)
                        }
                    }
                }else{
                    MyLog.e("tracer",TAG + " -- " + url + " -- 结果：" + response.message())
                }
                // empty body, parse failure or unsuccessful response: hand an empty result to the view
                mView?.addDeviceToMission(BaseResp<ResponseCommonInfo>())
            }
            override fun onError(response: Response<String>?){
                MyLog.e("tracer",TAG + " -- " + url + " -- 结果：" + response?.exception?.message)
                mView?.addDeviceToMission(BaseResp<ResponseCommonInfo>())
            }
        })
    }
}
