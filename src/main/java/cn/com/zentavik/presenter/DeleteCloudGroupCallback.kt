/*
 * Handles the reply to a delete-group request and reports it through the view's onDeleteGroup. The
 * InternetGroupInfo.AaDataBean given at construction goes with each result, so the view gets the
 * entry the request was built for. A successful, non-empty body is parsed with fastjson into clazz
 * and cast to ResponseCommonInfo. An empty body, an HTTP failure, a parse or cast error, or a
 * transport error each deliver a BaseResp whose data is left unset here. basePresenter serves only
 * as the source of the log TAG.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class DeleteCloudGroupCallback : StringCallback {
    private val basePresenter: BasePresenter<*>
    private val realUrl: String?
    private val clazz: Class<*>
    private val presenter: InternetVideoPjListPresenter
    /**
     * Passed back unchanged with every outcome, so one callback instance belongs to exactly one
     * item.
     */
    private val item: InternetGroupInfo.AaDataBean

    constructor(basePresenter: BasePresenter<*>, realUrl: String?, clazz: Class<*>,
                presenter: InternetVideoPjListPresenter, item: InternetGroupInfo.AaDataBean) {
        this.basePresenter = basePresenter
        this.realUrl = realUrl
        this.clazz = clazz
        this.presenter = presenter
        this.item = item
    }

    override fun onSuccess(response: Response<String>) {
        val resp: BaseResp<ResponseCommonInfo>
        if (response.isSuccessful) {
            val json = response.body()
            if (TextUtils.isEmpty(json)) {
                resp = BaseResp<ResponseCommonInfo>()
            } else {
                try {
                    MyLog.e(basePresenter.TAG, realUrl + " ----- " + json)
                    val result = BaseResp<ResponseCommonInfo>()
                    result.data = JSON.parseObject(json, clazz) as ResponseCommonInfo?
                    presenter.mView?.onDeleteGroup(result, item)
                    // Skips the fallback onDeleteGroup call at the end of onSuccess, so a parsed
                    // result is delivered only once.
                    return
                } catch (e: Exception) {
                    MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    resp = BaseResp<ResponseCommonInfo>()
                }
            }
        } else {
            MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            resp = BaseResp<ResponseCommonInfo>()
        }
        presenter.mView?.onDeleteGroup(resp, item)
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<ResponseCommonInfo>()
        presenter.mView?.onDeleteGroup(resp, item)
    }
}
