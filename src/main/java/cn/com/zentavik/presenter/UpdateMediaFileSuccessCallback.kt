/*
 * Sends the reply to an update-media-file-success request to onUpdateMediaFileSuccess on the view
 * of an InternetVideoPjListPresenter. The BaseResp carries data parsed as ResponseCommonInfo when
 * the body is non-empty and valid. inlineFunPresenter is used only for its TAG in the log lines.
 * Every branch builds its own BaseResp and makes one view call, and none calls hideLoading.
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

class UpdateMediaFileSuccessCallback(
    private val inlineFunPresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val json = response.body()
            // A null or zero-length body is reported as an empty BaseResp without logging; a
            // whitespace body still goes to parseObject.
            if (TextUtils.isEmpty(json)) {
                val resp = BaseResp<ResponseCommonInfo>()
                presenter.mView?.onUpdateMediaFileSuccess(resp)
            } else {
                try {
                    MyLog.e(inlineFunPresenter.TAG, "$realUrl ----- $json")
                    val resp = BaseResp<ResponseCommonInfo>()
                    // Malformed JSON makes parseObject throw, and the catch below sends an empty
                    // BaseResp in its place.
                    resp.data = JSON.parseObject(json, clazz)
                    presenter.mView?.onUpdateMediaFileSuccess(resp)
                } catch (e: Exception) {
                    MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    val resp = BaseResp<ResponseCommonInfo>()
                    presenter.mView?.onUpdateMediaFileSuccess(resp)
                }
            }
        } else {
            MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            val resp = BaseResp<ResponseCommonInfo>()
            presenter.mView?.onUpdateMediaFileSuccess(resp)
        }
    }

    /**
     * Unlike the other callbacks, the parameter is typed Response<String?>?; only the exception
     * message is read, through safe calls, so a null response logs as "null".
     */
    override fun onError(response: Response<String?>?) {
        MyLog.e("meixi", "${inlineFunPresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<ResponseCommonInfo>()
        presenter.mView?.onUpdateMediaFileSuccess(resp)
    }
}
