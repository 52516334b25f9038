/*
 * Parses the reply to an update-media-file-success request as ResponseCommonInfo and hands it to
 * onUpdateMediaFileSuccess on the view of an InternetUpdatePlayFilePresenter. respInfo is declared
 * up front and reassigned on each branch, so each callback builds one BaseResp and makes one view
 * call. Only a non-empty body that parses sets data, and no branch calls hideLoading.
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

class UpdateMediaFileSuccessForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            var body = response.body()
            var respInfo: BaseResp<ResponseCommonInfo>
            // TextUtils.isEmpty covers both null and zero-length bodies, which return early
            // without logging.
            if (TextUtils.isEmpty(body)) {
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFileSuccess(respInfo)
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $body")
                respInfo = BaseResp<ResponseCommonInfo>()
                // The explicit type argument only fixes the return type; clazz chooses the class
                // fastjson builds, and a parse failure goes to the catch.
                respInfo.data = JSON.parseObject<ResponseCommonInfo>(body, clazz)
                presenter.mView?.onUpdateMediaFileSuccess(respInfo)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFileSuccess(respInfo)
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            var respInfo = BaseResp<ResponseCommonInfo>()
            presenter.mView?.onUpdateMediaFileSuccess(respInfo)
        }
    }

    /**
     * response may be null, so the exception message is reached through safe calls and can log as
     * "null".
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        var respInfo = BaseResp<ResponseCommonInfo>()
        presenter.mView?.onUpdateMediaFileSuccess(respInfo)
    }
}
