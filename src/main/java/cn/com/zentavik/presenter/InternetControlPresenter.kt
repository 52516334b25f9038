/*
 * Reads and writes three device settings over HTTP for one user's device, and reports reads back
 * to an InternetControlView. getValue posts userName, deviceId and a parameter name to the select
 * endpoint. That name picks one of three request methods, and each one parses the reply body with
 * fastjson into its own info type and calls the matching view callback. setValue posts the new
 * value to the update endpoint under the setting's own name. All requests run asynchronously and
 * are tagged with the current mView, and every outcome of a read, failures included, reaches the
 * view as a BaseResp.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.AngleInfo
import cn.com.zentavik.bean.info.LightInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.VoiceInfo
import cn.com.zentavik.presenter.view.InternetControlView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * mView comes from BasePresenter, and each callback reads it when the reply arrives, so whatever
 * view is set at that moment gets the result, and a null view drops it silently.
 */
class InternetControlPresenter : BasePresenter<InternetControlView>() {

    /**
     * The parameter string is sent unchanged as a form field, and it also decides which parser and
     * which view callback handle the reply.
     */
    public fun getValue(userName: String, deviceId: String, parameter: String) {
        val params = HttpParams()
        params.put("userName",userName)
        params.put("deviceId",deviceId)
        params.put("parameter",parameter)

        val realUrl = "http://www.device-api.example:8088/User/selectDeviceSetting"

        // Only the exact strings Angle, Luminance and Volume start a request. Any other value,
        // including a different case such as "volume", returns without a request and without a
        // view callback.
        when(parameter){
            "Angle" -> getRequestAngle(realUrl,params)
            "Luminance" -> getRequestLuminance(realUrl,params)
            "Volume" -> getRequestVolume(realUrl,params)
        }

    }

    /**
     * Every path of the volume read ends in onGetVoiceValue: a non-empty body that parses gives
     * VoiceInfo as data, and every other outcome gives a BaseResp whose data is never assigned.
     */
    private fun getRequestVolume(realUrl: String, params: HttpParams) {
        MyLog.e(TAG,"realUrl==" + realUrl)
        MyLog.e(TAG,"json==" + params)

        // Tagging with mView ties the request to that view object, so OkGo can cancel it by that
        // tag. The params go out as form fields of the POST.
        OkGo.post<String>(realUrl).tag(mView)
            .params(params).execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    if(response.isSuccessful){
                        val json = response.body()
                        // A null or empty body counts as no data. The view still gets an empty
                        // response, and the return skips the parse.
                        if(TextUtils.isEmpty(json)){
                            val resp = BaseResp<VoiceInfo>();
                            mView?.onGetVoiceValue(resp)
                            return
                        }
                        try {
                            MyLog.e(TAG,realUrl + " ----- " + json)
                            val resp = BaseResp<VoiceInfo>();
                            // parseObject maps the whole body onto VoiceInfo. A malformed body
                            // throws, and the catch below sends an empty BaseResp instead.
                            val data = JSON.parseObject(json, VoiceInfo::class.java)
                            resp.data = data
                            mView?.onGetVoiceValue(resp)
                        } catch (e: Exception) {
                            MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + e.message);
                            val resp = BaseResp<VoiceInfo>();
                            mView?.onGetVoiceValue(resp)
                        }
                    }else{
                        // This branch covers a reply that OkGo does not mark successful. Only the
                        // response message is logged, and the view gets the same empty BaseResp as
                        // on a parse failure.
                        MyLog.e("devlog", "${TAG} -- $realUrl" + " -- 结果：" + response.message());
                        val resp = BaseResp<VoiceInfo>();
                        mView?.onGetVoiceValue(resp)
                    }
                }

                // response is nullable here, so the exception message is read through safe calls
                // and may be logged as null.
                override fun onError(response: Response<String>?) {
                    MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + response?.exception?.message);
                    val resp = BaseResp<VoiceInfo>();
                    mView?.onGetVoiceValue(resp)
                }

                
            })
    }

    /**
     * Same flow as the volume read, but it parses LightInfo and answers through onGetLightValue on
     * every path.
     */
    private fun getRequestLuminance(realUrl: String, params: HttpParams) {
        MyLog.e(TAG,"realUrl==" + realUrl)
        MyLog.e(TAG,"json==" + params)

        OkGo.post<String>(realUrl).tag(mView)
            .params(params).execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    if(response.isSuccessful){
                        val json = response.body()
                        if(TextUtils.isEmpty(json)){
                            val resp = BaseResp<LightInfo>();
                            mView?.onGetLightValue(resp)
                            return
                        }
                        try {
                            MyLog.e(TAG,realUrl + " ----- " + json)
                            val resp = BaseResp<LightInfo>();
                            // A body that does not fit LightInfo throws here, and the catch turns
                            // it into an empty response for the view.
                            val data = JSON.parseObject(json, LightInfo::class.java)
                            resp.data = data
                            mView?.onGetLightValue(resp)
                        } catch (e: Exception) {
                            MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + e.message);
                            val resp = BaseResp<LightInfo>();
                            mView?.onGetLightValue(resp)
                        }
                    }else{
                        MyLog.e("devlog", "${TAG} -- $realUrl" + " -- 结果：" + response.message());
                        val resp = BaseResp<LightInfo>();
                        mView?.onGetLightValue(resp)
                    }
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + response?.exception?.message);
                    val resp = BaseResp<LightInfo>();
                    mView?.onGetLightValue(resp)
                }


            })
    }

    /**
     * Same flow as the volume read, but it parses AngleInfo and answers through onGetAngleValue on
     * every path.
     */
    private fun getRequestAngle(realUrl: String, params: HttpParams) {
        MyLog.e(TAG,"realUrl==" + realUrl)
        MyLog.e(TAG,"json==" + params)

        OkGo.post<String>(realUrl).tag(mView)
            .params(params).execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    if(response.isSuccessful){
                        val json = response.body()
                        if(TextUtils.isEmpty(json)){
                            val resp = BaseResp<AngleInfo>();
                            mView?.onGetAngleValue(resp)
                                return
                        }
                        try {
                            MyLog.e(TAG,realUrl + " ----- " + json)
                            val resp = BaseResp<AngleInfo>();
                            // A parse failure here lands in the catch, so the view still receives
                            // onGetAngleValue, just without data.
                            val data = JSON.parseObject(json, AngleInfo::class.java)
                            resp.data = data
                            mView?.onGetAngleValue(resp)
                        } catch (e: Exception) {
                            MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + e.message);
                            val resp = BaseResp<AngleInfo>();
                            mView?.onGetAngleValue(resp)
                        }
                    }else{
                        MyLog.e("devlog", "${TAG} -- $realUrl" + " -- 结果：" + response.message());
                        val resp = BaseResp<AngleInfo>();
                        mView?.onGetAngleValue(resp)
                    }
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + response?.exception?.message);
                    val resp = BaseResp<AngleInfo>();
                    mView?.onGetAngleValue(resp)
                }


            })
    }


    /**
     * The parameter becomes the form key itself rather than the value of a parameter field. For
     * example, setValue(u, d, "Volume", "30") posts userName, deviceId and Volume=30, while
     * getValue sends parameter=Volume.
     */
    public fun setValue(userName: String, deviceId: String, parameter: String, value: String) {

        val params = HttpParams()
        params.put("userName",userName)
        params.put("deviceId",deviceId)
        params.put(parameter,value)

        val realUrl = "http://www.device-api.example:8088/User/updateDeviceSetting"

        MyLog.e(TAG,"realUrl==" + realUrl)
        MyLog.e(TAG,"json==" + params)

        // The parsed result is built but not handed to the view
        OkGo.post<String>(realUrl).tag(mView)
            .params(params).execute(object : StringCallback(){
                // The reply goes through the same empty-body, parse-failure and HTTP-failure
                // branches as the reads, with ResponseCommonInfo as the parsed type.
                override fun onSuccess(response: Response<String>) {
                    if(response.isSuccessful){
                        val json = response.body()
                        if(TextUtils.isEmpty(json)){
                            val resp = BaseResp<ResponseCommonInfo>();
                            return
                        }
                        try {
                            MyLog.e(TAG,realUrl + " ----- " + json)
                            val resp = BaseResp<ResponseCommonInfo>();
                            val data = JSON.parseObject(json, ResponseCommonInfo::class.java)
                            resp.data = data
                        } catch (e: Exception) {
                            MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + e.message);
                            val resp = BaseResp<ResponseCommonInfo>();
                        }
                    }else{
                        MyLog.e("devlog", "${TAG} -- $realUrl" + " -- 结果：" + response.message());
                        val resp = BaseResp<ResponseCommonInfo>();
                    }
                }

                // A transport error is only logged. The message may print as null when response or
                // its exception is null.
                override fun onError(response: Response<String>?) {
                    MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + response?.exception?.message);
                    val resp = BaseResp<ResponseCommonInfo>();
                }
            })

    }
}
