/*
 * Fetches the shop list for a group and places purchases by POSTing form fields to fixed HTTP
 * endpoints through OkGo, then hands each reply to the attached view. Each method builds
 * HttpParams, logs the URL and parameters, and fires an asynchronous request. In the callback,
 * fastjson parses the body into an info object, which is wrapped as data in a new BaseResp and
 * passed to the view. A failed status, an empty body, a parse exception or a transport error makes
 * the same view method receive a BaseResp that holds no parsed data.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.BuyVideoResultInfo
import cn.com.zentavik.bean.info.MaterialMallInfo
import cn.com.zentavik.presenter.view.MaterialMallFragmentView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * BasePresenter supplies mView and TAG. No request state is kept here between calls.
 */
class MaterialMallFragmentPresenter : BasePresenter<MaterialMallFragmentView>() {
    /**
     * All four values are sent unchanged as string form fields. The result reaches the view later
     * through its getListOfGroup callback, never as a return value.
     */
    fun getListOfGroup(userName: String,groupId:String,iDisplayStart:String,iDisplayLength:String) {
        var json = HttpParams()
        json.put("userName",userName)
        json.put("groupId",groupId)
        json.put("iDisplayStart",iDisplayStart)
        json.put("iDisplayLength",iDisplayLength)
        val realUrl = "http://www.display.example:8088/Shop/ShopUiList"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        // Tagging with the view lets OkGo cancel the request by that tag. execute returns at once,
        // and the callback below runs when the call completes.
        OkGo.post<String>(realUrl)
                .tag(mView)
                .params(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // When isSuccessful is false the body is never read; the message is logged
                        // and control drops to the fallback call.
                        if (response.isSuccessful) {
                            val body = response.body()
                            // A null or empty body skips parsing with no log line and also ends at
                            // the fallback call.
                            if (!TextUtils.isEmpty(body)) {
                                try {
                                    MyLog.e(TAG, "$realUrl ----- $body")
                                    val result = BaseResp<MaterialMallInfo>()
                                    // A malformed body makes parseObject throw, which the catch
                                    // turns into a log line plus the fallback. The fresh BaseResp
                                    // keeps its default values in every field except data.
                                    result.data = JSON.parseObject(body, MaterialMallInfo::class.java)
                                    mView.getListOfGroup(result)
                                    // Without this return the success path would also reach the
                                    // fallback call. If the view callback itself throws, the catch
                                    // logs it and the view is called again with an empty BaseResp.
                                    return
                                } catch (e: Exception) {
                                    MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                }
                            }
                        } else {
                            MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        }
                        // Failures still notify the view with an empty response
                        mView.getListOfGroup(BaseResp<MaterialMallInfo>())
                    }

                    // The response may be null here, so the exception message is read through safe
                    // calls and can log as null.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                        mView.getListOfGroup(BaseResp<MaterialMallInfo>())
                    }
                })
    }
    /**
     * Follows the same flow as getListOfGroup, posting userName and uiCode and reporting through
     * buyVideoResult with a BuyVideoResultInfo payload.
     */
    fun buyMaterial(userName: String,uiCode:String) {
        var json = HttpParams()
        json.put("userName",userName)
        json.put("uiCode",uiCode)
        val realUrl = "http://www.display.example:8088/Shop/Buy"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl)
                .tag(mView)
                .params(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (!TextUtils.isEmpty(body)) {
                                try {
                                    MyLog.e(TAG, "$realUrl ----- $body")
                                    val result = BaseResp<BuyVideoResultInfo>()
                                    result.data = JSON.parseObject(body, BuyVideoResultInfo::class.java)
                                    mView.buyVideoResult(result)
                                    return
                                } catch (e: Exception) {
                                    MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                }
                            }
                        } else {
                            MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        }
                        // Failures still notify the view with an empty response
                        mView.buyVideoResult(BaseResp<BuyVideoResultInfo>())
                    }

                    override fun onError(response: Response<String>?) {
                        MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                        mView.buyVideoResult(BaseResp<BuyVideoResultInfo>())
                    }
                })
    }
}
