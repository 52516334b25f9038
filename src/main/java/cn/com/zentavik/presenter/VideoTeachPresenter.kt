/*
 * Fetches the operation-manual video data for one language with an OkGo form POST and hands it to
 * the attached VideoTeachView. getVideoTeachUrl shows loading, sends the request with the view as
 * its tag, and on every path hides loading and then calls onVideoTeachResult. Only a successful,
 * non-empty body that fastjson can parse gives a BaseResp with data set. An empty body, a parse
 * exception, a non-success response or onError each deliver a new BaseResp with data left as
 * created. mView is read with safe calls, so if no view is attached the callbacks do nothing.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.VideoTeachInfo
import cn.com.zentavik.presenter.view.VideoTeachView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class VideoTeachPresenter : BasePresenter<VideoTeachView>() {

    fun getVideoTeachUrl(language: String) {
        mView?.showLoading()
        val params = HttpParams().apply {
            put("language", language)
        }
        val realUrl = "http://api.vendor.example:8088/User/operationManual2"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$params")
        // The view is the request tag, so cancelling by that tag in OkGo stops this call.
        OkGo.post<String>(realUrl)
            .tag(mView)
            .params(params)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        // TextUtils.isEmpty is true for both null and "", so a missing body takes
                        // the same empty-result path as a blank one.
                        if (TextUtils.isEmpty(body)) {
                            val resp = BaseResp<VideoTeachInfo>()
                            mView?.hideLoading()
                            mView?.onVideoTeachResult(resp)
                        } else {
                            try {
                                MyLog.e(TAG, "$realUrl ----- $body")
                                val resp = BaseResp<VideoTeachInfo>()
                                // fastjson maps the whole body onto VideoTeachInfo; a malformed
                                // body throws into the catch below, so the view still receives a
                                // result.
                                resp.data = JSON.parseObject(body, VideoTeachInfo::class.java)

                                mView?.hideLoading()
                                mView?.onVideoTeachResult(resp)
                            } catch (e: Exception) {
                                MyLog.e("AppLog", "$TAG -- $realUrl -- 结果：${e.message}")
                                val resp = BaseResp<VideoTeachInfo>()
                                mView?.hideLoading()
                                mView?.onVideoTeachResult(resp)
                            }
                        }
                    } else {
                        // On a non-success status only the message is logged, and the view gets an
                        // empty BaseResp, so it must treat missing data as a failure.
                        MyLog.e("AppLog", "$TAG -- $realUrl -- 结果：${response.message()}")
                        val resp = BaseResp<VideoTeachInfo>()
                        mView?.hideLoading()
                        mView?.onVideoTeachResult(resp)
                    }
                }

                // The response may be null here, so the log reads the exception message through
                // safe calls.
                override fun onError(response: Response<String>?) {
                    MyLog.e("AppLog", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    val resp = BaseResp<VideoTeachInfo>()
                    mView?.hideLoading()
                    mView?.onVideoTeachResult(resp)
                }
            })
    }
}
