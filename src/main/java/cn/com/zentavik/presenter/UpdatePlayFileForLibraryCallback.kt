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
 * Reports the display-file update result through onUpdateDisplayFile and dismisses the loading
 * indicator on every path.
 */
class UpdatePlayFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            var body = response.body()
            var respInfo: BaseResp<ResponseCommonInfo>
            if (TextUtils.isEmpty(body)) {
                respInfo = BaseResp()
                // hideLoading runs before the result callback, so the indicator is gone before the
                // view reacts to the result.
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(respInfo)
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $body")
                respInfo = BaseResp<ResponseCommonInfo>()
                respInfo.data = JSON.parseObject<ResponseCommonInfo>(body, clazz)
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(respInfo)
            } catch (e: Exception) {
                // Parse failures are logged with the request URL and answered with a BaseResp
                // whose data is unset.
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                respInfo = BaseResp()
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(respInfo)
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            var respInfo = BaseResp<ResponseCommonInfo>()
            presenter.mView?.hideLoading()
            presenter.mView?.onUpdateDisplayFile(respInfo)
        }
    }

    /**
     * Errors must also call hideLoading, or the indicator would stay visible after a failed
     * request.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        var respInfo = BaseResp<ResponseCommonInfo>()
        presenter.mView?.hideLoading()
        presenter.mView?.onUpdateDisplayFile(respInfo)
    }
}
