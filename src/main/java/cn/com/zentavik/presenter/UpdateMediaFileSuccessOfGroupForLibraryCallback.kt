/*
 * Handles the reply to a group-related update-media-file-success request. The body is parsed as
 * ResponseCommonInfo and reported through onUpdateMediaFileSuccess on the view of an
 * InternetUpdatePlayFilePresenter, the same view method UpdateMediaFileSuccessForLibraryCallback
 * uses. respInfo is reassigned on each branch, and each callback ends in one view call. Only a
 * successful parse sets data, and hideLoading is never called.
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

class UpdateMediaFileSuccessOfGroupForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            var body = response.body()
            var respInfo: BaseResp<ResponseCommonInfo>
            // A null or zero-length body returns early with an empty BaseResp, skipping both the
            // log line and the parse.
            if (TextUtils.isEmpty(body)) {
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFileSuccess(respInfo)
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $body")
                respInfo = BaseResp<ResponseCommonInfo>()
                respInfo.data = JSON.parseObject<ResponseCommonInfo>(body, clazz)
                // The view call is inside the try, so an exception from the view's handler is
                // caught and followed by a second call with an empty BaseResp.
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
     * response may be null, so only its exception message is read, through safe calls, before the
     * empty BaseResp is sent.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        var respInfo = BaseResp<ResponseCommonInfo>()
        presenter.mView?.onUpdateMediaFileSuccess(respInfo)
    }
}
