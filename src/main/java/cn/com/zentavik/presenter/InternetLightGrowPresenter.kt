/*
 * Sends a brightness gain value for one device to the server and reports the reply to an
 * InternetLightGrowView. requestLightGrow posts userName, deviceId and the gain as form fields,
 * then parses the body into LightGrowInfo and calls onGetLightValue. Empty bodies, parse errors,
 * HTTP failures and transport errors still call onGetLightValue, with a BaseResp whose data is not
 * set.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.LightGrowInfo
import cn.com.zentavik.presenter.view.InternetLightGrowView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class InternetLightGrowPresenter : BasePresenter<InternetLightGrowView>() {
    /**
     * lightStr is posted unchanged as BrightnessGain, so "1.5" goes out as BrightnessGain=1.5. No
     * range or format check happens here.
     */
    public fun requestLightGrow(userName: String, deviceId: String, lightStr: String){
        val params = HttpParams()
        params.put("userName",userName)
        params.put("deviceId",deviceId)
        params.put("BrightnessGain",lightStr)
        val realUrl = "http://www.device-api.example:8088/User/upBrightnessGainById"
        MyLog.e(TAG,"realUrl==" + realUrl)
        MyLog.e(TAG,"json==" + params)
        // The callback reads mView when the reply arrives, so a null view at that time drops the
        // result.
        OkGo.post<String>(realUrl).tag(mView)
            .params(params).execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    if(response.isSuccessful){
                        val json = response.body()
                        if(TextUtils.isEmpty(json)){
                            val resp = BaseResp<LightGrowInfo>();
                            mView?.onGetLightValue(resp)
                            return
                        }
                        try {
                            MyLog.e(TAG,realUrl + " ----- " + json)
                            val resp = BaseResp<LightGrowInfo>();
                            // A body that cannot be mapped to LightGrowInfo throws, and the catch
                            // sends an empty response instead.
                            val data = JSON.parseObject(json, LightGrowInfo::class.java)
                            resp.data = data
                            mView?.onGetLightValue(resp)
                        } catch (e: Exception) {
                            MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + e.message);
                            val resp = BaseResp<LightGrowInfo>();
                            mView?.onGetLightValue(resp)
                        }
                    }else{
                        MyLog.e("devlog", "${TAG} -- $realUrl" + " -- 结果：" + response.message());
                        val resp = BaseResp<LightGrowInfo>();
                        mView?.onGetLightValue(resp)
                    }
                }

                // response may be null, so the logged message can be null.
                override fun onError(response: Response<String>?) {
                    MyLog.e("devlog","${TAG} -- $realUrl" + " -- 结果：" + response?.exception?.message);
                    val resp = BaseResp<LightGrowInfo>();
                    mView?.onGetLightValue(resp)
                }
            })
    }
}
