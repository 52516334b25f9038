package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

/**
 * Uses the same view methods as UpdatePlayFileCallback, so both results arrive
 * through onUpdateDisplayFile. Each path hides loading first, and data is non-null only after a
 * successful parse.
 */
class UpdatePlayFilePJCallback (
    private val inlineFunPresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val json = response.body()
            if (TextUtils.isEmpty(json)) {
                val resp = BaseResp<ResponseCommonInfo>()
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(resp)
            } else {
                // Parsing can throw. The catch keeps hideLoading and the result call on this path
                // as well.
                try {
                    MyLog.e(inlineFunPresenter.TAG, "$realUrl ----- $json")
                    val resp = BaseResp<ResponseCommonInfo>()
                    resp.data = JSON.parseObject(json, clazz)
                    presenter.mView?.hideLoading()
                    presenter.mView?.onUpdateDisplayFile(resp)
                } catch (e: Exception) {
                    MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    val resp = BaseResp<ResponseCommonInfo>()
                    presenter.mView?.hideLoading()
                    presenter.mView?.onUpdateDisplayFile(resp)
                }
            }
        } else {
            MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            val resp = BaseResp<ResponseCommonInfo>()
            presenter.mView?.hideLoading()
            presenter.mView?.onUpdateDisplayFile(resp)
        }
    }

    /**
     * Errors also hide loading and deliver a response whose data is null.
     */
    override fun onError(response: Response<String?>?) {
        MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<ResponseCommonInfo>()
        presenter.mView?.hideLoading()
        presenter.mView?.onUpdateDisplayFile(resp)
    }
}
