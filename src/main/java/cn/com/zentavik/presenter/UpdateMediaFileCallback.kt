/*
 * Handles the reply to a media-file update by parsing it into UpdateMediaFileInfo and passing a
 * BaseResp to the InternetVideoPjListPresenter view through onUpdateMediaFile. Every path through
 * onSuccess and onError ends in that one call. An empty body, a parse exception, a non-success
 * status and an onError all yield a BaseResp with no data assigned, so the view must tell success
 * from failure by whether data is present.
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

class UpdateMediaFileCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<UpdateMediaFileInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val data = response.body()
            if (TextUtils.isEmpty(data)) {
                presenter.mView?.onUpdateMediaFile(BaseResp())
            } else {
                try {
                    MyLog.e(basePresenter.TAG, "$realUrl ----- $data")
                    val baseResp = BaseResp<UpdateMediaFileInfo>()
                    // JSON.parseObject maps the whole body onto clazz, and an exception here is
                    // logged and turned into an empty response.
                    baseResp.data = JSON.parseObject(data, clazz)
                    presenter.mView?.onUpdateMediaFile(baseResp)
                } catch (e: Exception) {
                    MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    presenter.mView?.onUpdateMediaFile(BaseResp())
                }
            }
        } else {
            MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            presenter.mView?.onUpdateMediaFile(BaseResp())
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.onUpdateMediaFile(BaseResp())
    }
}
