/*
 * Loads a user's material list and asks the server to update material video files, handing each
 * result to the attached MyMaterialView. Each method posts form fields through OkGo and tags the
 * request with the view. In its StringCallback it parses the body with fastjson into a bean that
 * is set as the data of a new BaseResp. An empty body, a parse failure, an unsuccessful response
 * or a transport error each still ends in one call to the same view method with data unset. Only
 * the video update brackets the request with showLoading and hideLoading.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.MyMaterialView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Holds no fields of its own; both requests work through mView and TAG from BasePresenter.
 */
class MyMaterialPresenter : BasePresenter<MyMaterialView>() {


    /**
     * 获取素材列表
     */
    fun getHaveMaterial(userName: String, iDisplayStart: String, iDisplayLength: String) {
        // All three values go out unchanged as form fields; no range or format check happens here,
        // so the caller's strings reach the server as given.
        val json = HttpParams().apply {
            put("userName", userName)
            put("iDisplayStart", iDisplayStart)
            put("iDisplayLength", iDisplayLength)
        }

        val realUrl = "http://service.example:8088/Shop/MyEffectFile"
        val clazz = MyMaterialInfo::class.java

        // The view is the tag, so OkGo can cancel this request together with others sharing it.
        var request = OkGo.post<String>(realUrl).tag(mView).params(json)
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + json.toString())
        request.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // A null or zero-length body skips parsing and still answers the view, with a
                    // wrapper whose data is not set.
                    if (TextUtils.isEmpty(body)) {
                        var resp = BaseResp<MyMaterialInfo>()
                        mView.getHaveMaterial(resp)
                    } else {
                        try {
                            MyLog.e(TAG, "$realUrl ----- $body")
                            val resp =
                                BaseResp<MyMaterialInfo>()
                            // The body is the MyMaterialInfo itself rather than a wrapped reply;
                            // the BaseResp is built locally around it.
                            var dataInfo = JSON.parseObject(body, clazz)
                            resp.data = dataInfo
                            mView.getHaveMaterial(resp)
                        } catch (e: Exception) {
                            // Reached on malformed or mismatched JSON; the exception message is
                            // logged and the view is still answered.
                            MyLog.e(
                                "tester",
                                "$TAG -- $realUrl -- 结果：" + e.message
                            )
                            val resp =
                                BaseResp<MyMaterialInfo>()
                            mView.getHaveMaterial(resp)
                        }
                    }
                } else {
                    // A response not marked successful is logged by its message and answered like
                    // an empty body.
                    val resp = BaseResp<MyMaterialInfo>()
                    MyLog.e(
                        "tester",
                        "$TAG -- $realUrl -- 结果：" + response.message()
                    )
                    mView.getHaveMaterial(resp)
                }
            }

            // response may be null here, so the message is read through safe calls.
            override fun onError(response: Response<String>?) {
                MyLog.e(
                    "tester",
                    "$TAG -- $realUrl -- 结果：" + response?.exception?.message
                )
                val resp = BaseResp<MyMaterialInfo>()
                mView.getHaveMaterial(resp)
            }

        })
    }

    /**
     * 更新素材视频文件
     */
    fun updateMaterialVideo(userName: String, isVersion: String, shopUiCode: String) {
        // Shown before the request; every branch of the callback hides it before calling
        // updateMaterialVideo, so the view handles the result with the indicator already gone.
        mView?.showLoading()
        val json = HttpParams().apply {
            put("userName", userName)
            put("isVersion", isVersion)
            put("shopUiCode", shopUiCode)
        }

        val realUrl = "http://service.example:8088/Shop/downloadFileCloud"
        // This endpoint replies with the shared ResponseCommonInfo shape, also used by mission
        // deletion.
        val clazz = ResponseCommonInfo::class.java

        var request = OkGo.post<String>(realUrl).tag(mView).params(json)
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + json.toString())
        request.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (TextUtils.isEmpty(body)) {
                        var resp =
                            BaseResp<ResponseCommonInfo>()
                        mView?.hideLoading()
                        mView?.updateMaterialVideo(resp)
                    } else {
                        try {
                            MyLog.e(TAG, "$realUrl ----- $body")
                            val resp =
                                BaseResp<ResponseCommonInfo>()
                            var dataInfo = JSON.parseObject(body, clazz)
                            resp.data = dataInfo
                            mView?.hideLoading()
                            mView?.updateMaterialVideo(resp)
                        } catch (e: Exception) {
                            MyLog.e(
                                "tester",
                                "$TAG -- $realUrl -- 结果：" + e.message
                            )
                            val resp =
                                BaseResp<ResponseCommonInfo>()
                            mView?.hideLoading()
                            mView?.updateMaterialVideo(resp)

                        }
                    }
                } else {
                    val resp = BaseResp<ResponseCommonInfo>()
                    MyLog.e(
                        "tester",
                        "$TAG -- $realUrl -- 结果：" + response.message()
                    )
                    mView?.hideLoading()
                    mView?.updateMaterialVideo(resp)
                }
            }

            // Transport failures land here; loading is hidden first, as in the other branches.
            override fun onError(response: Response<String>?) {
                MyLog.e(
                    "tester",
                    "$TAG -- $realUrl -- 结果：" + response?.exception?.message
                )
                val resp = BaseResp<ResponseCommonInfo>()
                mView?.hideLoading()
                mView?.updateMaterialVideo(resp)
            }

        })
    }


}
