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
 * Handles the reply of a display-file update and answers onUpdateDisplayFile once per response.
 */
class UpdatePlayFilePJForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            var body = response.body()
            var respInfo: BaseResp<ResponseCommonInfo>
            // With an empty body, the loading indicator is still hidden and the view gets a
            // response without data.
            if (TextUtils.isEmpty(body)) {
                respInfo = BaseResp()
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(respInfo)
                return
            }
            try {
                // The raw body is logged before parsing, so a reply that fails to parse still
                // shows up in the logs.
                MyLog.e(basePresenter.TAG, "$realUrl ----- $body")
                respInfo = BaseResp<ResponseCommonInfo>()
                respInfo.data = JSON.parseObject<ResponseCommonInfo>(body, clazz)
                presenter.mView?.hideLoading()
                presenter.mView?.onUpdateDisplayFile(respInfo)
            } catch (e: Exception) {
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
     * response may be null, so the exception message is read with safe calls, and the view is
     * notified regardless.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        var respInfo = BaseResp<ResponseCommonInfo>()
        presenter.mView?.hideLoading()
        presenter.mView?.onUpdateDisplayFile(respInfo)
    }
}
