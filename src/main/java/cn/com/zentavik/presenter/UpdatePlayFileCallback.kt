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
 * On every path the loading indicator is hidden before onUpdateDisplayFile is called, so the view
 * is never left showing it. Data is null unless parsing succeeded.
 */
class UpdatePlayFileCallback (
    private val inlineFunPresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val json = response.body()
            // An empty body gives a response with null data, the same as a failure.
            if (TextUtils.isEmpty(json)) {
                val resp = BaseResp<ResponseCommonInfo>()
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(resp)
            } else {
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
     * Network errors take the same route: hide loading, then deliver null data.
     */
    override fun onError(response: Response<String?>?) {
        MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<ResponseCommonInfo>()
        presenter.mView?.hideLoading()
        presenter.mView?.onUpdateDisplayFile(resp)
    }
}
