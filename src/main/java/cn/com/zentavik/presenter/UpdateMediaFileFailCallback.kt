/*
 * Reports the server's answer to a media-file-fail update to the InternetVideoPjListPresenter view
 * through onUpdateMediaFileFail. A non-empty successful body is parsed into ResponseCommonInfo and
 * wrapped in a BaseResp. Every other outcome, including an error reaching onError, sends a
 * BaseResp whose data was never set, and nothing is delivered when mView is null.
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

class UpdateMediaFileFailCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val data = response.body()
            if (TextUtils.isEmpty(data)) {
                presenter.mView?.onUpdateMediaFileFail(BaseResp())
            } else {
                try {
                    MyLog.e(basePresenter.TAG, "$realUrl ----- $data")
                    val baseResp = BaseResp<ResponseCommonInfo>()
                    baseResp.data = JSON.parseObject(data, clazz)
                    presenter.mView?.onUpdateMediaFileFail(baseResp)
                } catch (e: Exception) {
                    MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    presenter.mView?.onUpdateMediaFileFail(BaseResp())
                }
            }
        } else {
            // A reply that okgo does not mark as successful is logged with its status message and
            // handled like any other failure.
            MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            presenter.mView?.onUpdateMediaFileFail(BaseResp())
        }
    }

    /**
     * onError can receive a null response, so the logged exception message may be null.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.onUpdateMediaFileFail(BaseResp())
    }
}
