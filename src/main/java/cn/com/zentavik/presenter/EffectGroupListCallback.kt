/*
 * Delivers the result of a group-list request to onGetCloudGroupList on the view of an
 * InternetVideoPjListPresenter, with one view call per OkGo callback. Unlike its siblings, it
 * declares its fields and a secondary constructor explicitly, takes clazz as Class<*> and allows a
 * null realUrl. It also gathers every failure branch into one resp that is sent at the end of
 * onSuccess. No path calls hideLoading.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class EffectGroupListCallback : StringCallback {
    private val basePresenter: BasePresenter<*>
    private val realUrl: String?
    private val clazz: Class<*>
    private val presenter: InternetVideoPjListPresenter

    constructor(basePresenter: BasePresenter<*>, realUrl: String?, clazz: Class<*>, presenter: InternetVideoPjListPresenter) {
        this.basePresenter = basePresenter
        this.realUrl = realUrl
        this.clazz = clazz
        this.presenter = presenter
    }

    override fun onSuccess(response: Response<String>) {
        // resp is assigned exactly once on each failure branch, which Kotlin's definite assignment
        // requires before the shared call at the end.
        val resp: BaseResp<InternetGroupInfo>
        if (response.isSuccessful) {
            val json = response.body()
            if (TextUtils.isEmpty(json)) {
                resp = BaseResp<InternetGroupInfo>()
            } else {
                try {
                    MyLog.e(basePresenter.TAG, realUrl + " ----- " + json)
                    val result = BaseResp<InternetGroupInfo>()
                    // clazz is untyped, so the result is cast: a class other than
                    // InternetGroupInfo throws ClassCastException into the catch, while a null
                    // result passes the nullable cast and is sent as null data.
                    result.data = JSON.parseObject(json, clazz) as InternetGroupInfo?
                    presenter.mView?.onGetCloudGroupList(result)
                    // Returning here skips the shared delivery below. The view call sits inside
                    // the try, so if the view's handler throws, the catch runs and the view is
                    // called a second time with an empty resp.
                    return
                } catch (e: Exception) {
                    MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    resp = BaseResp<InternetGroupInfo>()
                }
            }
        } else {
            MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            resp = BaseResp<InternetGroupInfo>()
        }
        presenter.mView?.onGetCloudGroupList(resp)
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<InternetGroupInfo>()
        presenter.mView?.onGetCloudGroupList(resp)
    }
}
