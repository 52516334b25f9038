/*
 * Parses the reply to an update-media-file-fail request as ResponseCommonInfo and passes it to
 * onUpdateMediaFileFail on the view of an InternetUpdatePlayFilePresenter. respInfo is declared
 * before the empty check and reassigned on each branch, so one BaseResp is built and delivered per
 * callback. Only the parsed branch sets its data, and no branch calls hideLoading.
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

class UpdateMediaFileFailForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            var body = response.body()
            var respInfo: BaseResp<ResponseCommonInfo>
            // A null or zero-length body returns early with an empty BaseResp; whitespace-only
            // bodies still go to parseObject.
            if (TextUtils.isEmpty(body)) {
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFileFail(respInfo)
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $body")
                respInfo = BaseResp<ResponseCommonInfo>()
                // The explicit type argument only fixes the declared return type; clazz still
                // decides which class fastjson builds, and a parse error drops into the catch.
                respInfo.data = JSON.parseObject<ResponseCommonInfo>(body, clazz)
                presenter.mView?.onUpdateMediaFileFail(respInfo)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFileFail(respInfo)
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            var respInfo = BaseResp<ResponseCommonInfo>()
            presenter.mView?.onUpdateMediaFileFail(respInfo)
        }
    }

    /**
     * response may be null, so its exception message is read through safe calls before the empty
     * BaseResp is sent.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        var respInfo = BaseResp<ResponseCommonInfo>()
        presenter.mView?.onUpdateMediaFileFail(respInfo)
    }
}
