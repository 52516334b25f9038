/*
 * Feeds the reply to a play-file request into onGetPlayFileList on the view of an
 * InternetVideoPjListPresenter, parsing the body as GetPlayFileInfo. It uses if/else instead of an
 * early return, but the outcome is the same: one view call per callback. data is set only after a
 * successful parse, and every other branch sends a fresh BaseResp.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.utils.MyLog

import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class GetPlayFileEffectCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<GetPlayFileInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val data = response.body()
            // A null or zero-length body is reported as an empty BaseResp without being logged; a
            // whitespace-only body still reaches parseObject.
            if (TextUtils.isEmpty(data)) {
                presenter.mView?.onGetPlayFileList(BaseResp())
            } else {
                try {
                    MyLog.e(basePresenter.TAG, "$realUrl ----- $data")
                    val baseResp = BaseResp<GetPlayFileInfo>()
                    baseResp.data = JSON.parseObject(data, clazz)
                    presenter.mView?.onGetPlayFileList(baseResp)
                } catch (e: Exception) {
                    MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    presenter.mView?.onGetPlayFileList(BaseResp())
                }
            }
        } else {
            MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            presenter.mView?.onGetPlayFileList(BaseResp())
        }
    }

    /**
     * response may be null, so the exception message is read through safe calls and can appear as
     * "null" in the log.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.onGetPlayFileList(BaseResp())
    }
}
