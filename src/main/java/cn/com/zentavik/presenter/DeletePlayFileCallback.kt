/*
 * Handles the reply to a delete-play-file request. The view of InternetVideoPjListPresenter first
 * hides its loading indicator. Then onDeletePlayFile receives a BaseResp carrying the
 * ResponseCommonInfo parsed with fastjson. In these cases the BaseResp has no data set: an empty
 * body, a failed HTTP status, a parse or cast exception, or a transport error. basePresenter
 * provides only the log TAG.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class DeletePlayFileCallback : StringCallback {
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
        val resp: BaseResp<ResponseCommonInfo>
        if (response.isSuccessful) {
            val json = response.body()
            if (TextUtils.isEmpty(json)) {
                resp = BaseResp<ResponseCommonInfo>()
                // Each failure branch hides the loading indicator itself before the shared
                // onDeletePlayFile call at the end. That way the indicator is down before the
                // result arrives.
                presenter.mView?.hideLoading()
            } else {
                try {
                    MyLog.e(basePresenter.TAG, realUrl + " ----- " + json)
                    val result = BaseResp<ResponseCommonInfo>()
                    result.data = JSON.parseObject(json, clazz) as ResponseCommonInfo?
                    presenter.mView?.hideLoading()
                    presenter.mView?.onDeletePlayFile(result)
                    return
                } catch (e: Exception) {
                    MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    resp = BaseResp<ResponseCommonInfo>()
                    presenter.mView?.hideLoading()
                }
            }
        } else {
            MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            resp = BaseResp<ResponseCommonInfo>()
            presenter.mView?.hideLoading()
        }
        presenter.mView?.onDeletePlayFile(resp)
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<ResponseCommonInfo>()
        presenter.mView?.hideLoading()
        presenter.mView?.onDeletePlayFile(resp)
    }
}
