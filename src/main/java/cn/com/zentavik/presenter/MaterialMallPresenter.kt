/*
 * Loads a shop group list and an effect-file list for a user by POSTing form fields to fixed HTTP
 * endpoints through OkGo, passing each reply to the attached MaterialMallView. Both methods share
 * one pattern: build HttpParams, log the URL and parameters, and start an asynchronous request
 * tagged with the view. In the callback, a successful non-empty body is parsed by fastjson,
 * wrapped as data in a new BaseResp and sent to the view. Any failure calls the same view method
 * with a BaseResp carrying no parsed data.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.GetVideoShopGroupInfo
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.presenter.view.MaterialMallView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * No fields are kept here, so overlapping calls each deliver their own view callback, in whatever
 * order the server answers.
 */
class MaterialMallPresenter : BasePresenter<MaterialMallView>() {
    /**
     * Only userName is posted, and the outcome arrives later through onGetShopGroup.
     */
    fun getGroup(userName: String) {
        var json = HttpParams()
        json.put("userName",userName)
        val realUrl = "http://www.display.example:8088/Shop/ShopGroupList"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        // The view tag allows cancelling by tag through OkGo, and params become the POST form
        // body.
        OkGo.post<String>(realUrl)
                .tag(mView)
                .params(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A response that is not successful, or a null or empty body, falls
                        // through to the fallback call after the if block.
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (!TextUtils.isEmpty(body)) {
                                try {
                                    MyLog.e(TAG, "$realUrl ----- $body")
                                    val result = BaseResp<GetVideoShopGroupInfo>()
                                    // parseObject maps the whole body onto GetVideoShopGroupInfo.
                                    // If the JSON does not fit, it throws, and the catch logs the
                                    // message before falling through to the fallback.
                                    result.data = JSON.parseObject(body, GetVideoShopGroupInfo::class.java)
                                    mView?.onGetShopGroup(result)
                                    // This return stops a parsed result from being followed by the
                                    // empty fallback. An exception thrown by the view callback is
                                    // still caught and leads to a second call.
                                    return
                                } catch (e: Exception) {
                                    MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                }
                            }
                        } else {
                            MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        }
                        // Failures still notify the view with an empty response
                        mView?.onGetShopGroup(BaseResp<GetVideoShopGroupInfo>())
                    }

                    // Connection or transport errors arrive here instead of onSuccess. The
                    // response may be null, so the logged message can be null.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                        mView?.onGetShopGroup(BaseResp<GetVideoShopGroupInfo>())
                    }
                })
    }
    /**
     * Posts iDisplayStart and iDisplayLength as given strings, with no checks on them, and reports
     * through getHaveMaterial with a MyMaterialInfo payload. The success and fallback rules match
     * getGroup.
     */
    fun getHaveMaterial(userName: String,iDisplayStart:String,iDisplayLength:String) {
        var json = HttpParams()
        json.put("userName",userName)
        json.put("iDisplayStart",iDisplayStart)
        json.put("iDisplayLength",iDisplayLength)
        val realUrl = "http://www.display.example:8088/Shop/MyEffectFile"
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
                                    val result = BaseResp<MyMaterialInfo>()
                                    result.data = JSON.parseObject(body, MyMaterialInfo::class.java)
                                    mView.getHaveMaterial(result)
                                    return
                                } catch (e: Exception) {
                                    MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${e.message}")
                                }
                            }
                        } else {
                            MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        }
                        // Failures still notify the view with an empty response
                        mView.getHaveMaterial(BaseResp<MyMaterialInfo>())
                    }

                    // Even a transport error gives the view a getHaveMaterial callback, so each
                    // request ends in at least one view call.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("devlog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                        mView.getHaveMaterial(BaseResp<MyMaterialInfo>())
                    }
                })
    }
}
