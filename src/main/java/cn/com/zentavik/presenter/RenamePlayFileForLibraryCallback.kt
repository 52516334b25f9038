/*
 * Reports the outcome of a play-file rename to the view of an InternetUpdatePlayFilePresenter.
 * Each branch calls hideLoading first and then onRenameFile. uiCode and newFileName are passed
 * back exactly as given to the constructor, so the view gets them even when the request failed or
 * the body did not parse. Only the parsed ResponseCommonInfo, when present, comes from the server
 * reply.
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

class RenamePlayFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter,
    private val uiCode: String,
    private val newFileName: String
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val res = response.body()
            // An empty or null body skips logging and parsing, but still pairs an empty BaseResp
            // with the same uiCode and newFileName.
            if (TextUtils.isEmpty(res)) {
                presenter.mView?.hideLoading()
                presenter.mView?.onRenameFile(BaseResp<ResponseCommonInfo>(), uiCode, newFileName)
                return
            }

            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $res")
                val resp = BaseResp<ResponseCommonInfo>()
                // If parseObject throws on malformed JSON, the catch below repeats the hideLoading
                // and onRenameFile pair, so a failed parse still reaches hideLoading.
                resp.data = JSON.parseObject(res, clazz)
                presenter.mView?.hideLoading()
                presenter.mView?.onRenameFile(
                    resp,
                    uiCode,
                    newFileName
                )
            } catch (e: Exception) {
                MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                presenter.mView?.hideLoading()
                presenter.mView?.onRenameFile(BaseResp<ResponseCommonInfo>(), uiCode, newFileName)
            }
        } else {
            MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            presenter.mView?.hideLoading()
            presenter.mView?.onRenameFile(BaseResp<ResponseCommonInfo>(), uiCode, newFileName)
        }
    }

    /**
     * OkGo calls this instead of onSuccess when the request fails outright; the view still
     * receives the original uiCode and newFileName.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.hideLoading()
        presenter.mView?.onRenameFile(BaseResp<ResponseCommonInfo>(), uiCode, newFileName)
    }
}
