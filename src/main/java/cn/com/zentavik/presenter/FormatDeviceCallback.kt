/*
 * Handles the reply to a format-device request. The body is parsed with fastjson into clazz and
 * cast to FormatInfo. The view of InternetVideoPjListPresenter then hides its loading indicator,
 * and onFormatInfo receives the BaseResp together with the fileIds string given at construction.
 * Empty bodies, HTTP failures, parse or cast errors and transport errors deliver a BaseResp whose
 * data is left unset, still paired with fileIds.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class FormatDeviceCallback : StringCallback {
    private val basePresenter: BasePresenter<*>
    private val realUrl: String?
    private val clazz: Class<*>
    private val presenter: InternetVideoPjListPresenter
    /**
     * Handed back to the view unchanged with every result, whether successful or not.
     */
    private val fileIds: String

    constructor(basePresenter: BasePresenter<*>, realUrl: String?, clazz: Class<*>,
                presenter: InternetVideoPjListPresenter, fileIds:String) {
        this.basePresenter = basePresenter
        this.realUrl = realUrl
        this.clazz = clazz
        this.presenter = presenter
        this.fileIds = fileIds
    }

    override fun onSuccess(response: Response<String>) {
        val resp: BaseResp<FormatInfo>
        if (response.isSuccessful) {
            val json = response.body()
            if (TextUtils.isEmpty(json)) {
                resp = BaseResp<FormatInfo>()
            } else {
                try {
                    MyLog.e(basePresenter.TAG, realUrl + " ----- " + json)
                    val result = BaseResp<FormatInfo>()
                    result.data = JSON.parseObject(json, clazz) as FormatInfo?
                    presenter.mView!!.hideLoading()
                    presenter.mView!!.onFormatInfo(result, fileIds)
                    return
                } catch (e: Exception) {
                    MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    resp = BaseResp<FormatInfo>()
                }
            }
        } else {
            MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            resp = BaseResp<FormatInfo>()
        }
        presenter.mView!!.hideLoading()
        presenter.mView!!.onFormatInfo(resp, fileIds)
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<FormatInfo>()
        presenter.mView!!.hideLoading()
        presenter.mView!!.onFormatInfo(resp, fileIds)
    }
}
