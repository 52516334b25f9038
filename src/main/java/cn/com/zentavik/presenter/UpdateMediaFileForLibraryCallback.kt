/*
 * Parses the reply to an update-media-file request as UpdateMediaFileInfo and delivers it through
 * onUpdateMediaFile on the view of an InternetUpdatePlayFilePresenter. respInfo is reassigned per
 * branch, and each OkGo callback ends in exactly one view call. The BaseResp carries data only
 * when the body is non-empty and parses; otherwise it is a fresh BaseResp with none set.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.UpdateMediaFileInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class UpdateMediaFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<UpdateMediaFileInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            var body = response.body()
            var respInfo: BaseResp<UpdateMediaFileInfo>
            // TextUtils.isEmpty is true for null and zero-length bodies, which return early
            // without logging.
            if (TextUtils.isEmpty(body)) {
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFile(respInfo)
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $body")
                respInfo = BaseResp<UpdateMediaFileInfo>()
                respInfo.data = JSON.parseObject<UpdateMediaFileInfo>(body, clazz)
                // This call sits inside the try, so an exception raised by the view's handler is
                // caught and the view is called again with an empty BaseResp.
                presenter.mView?.onUpdateMediaFile(respInfo)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                respInfo = BaseResp()
                presenter.mView?.onUpdateMediaFile(respInfo)
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            var respInfo = BaseResp<UpdateMediaFileInfo>()
            presenter.mView?.onUpdateMediaFile(respInfo)
        }
    }

    /**
     * response may be null; only its exception message is read, through safe calls, for the log.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        var respInfo = BaseResp<UpdateMediaFileInfo>()
        presenter.mView?.onUpdateMediaFile(respInfo)
    }
}
