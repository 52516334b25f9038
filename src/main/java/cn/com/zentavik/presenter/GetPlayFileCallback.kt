/*
 * Receives the raw string reply of a play-file request, parses it with fastjson into
 * GetPlayFileInfo and passes it, wrapped in a BaseResp, to the view held by the given
 * InternetVideoPjListPresenter. Every branch of onSuccess and onError ends in onGetPlayFileList.
 * On failure the view gets a BaseResp with no data assigned, so it must check data itself.
 * basePresenter supplies only the log tag.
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

class GetPlayFileCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<GetPlayFileInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val data = response.body()
            // TextUtils.isEmpty is true for both a null and a zero-length body.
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
     * The response is nullable here, so the message lookup uses safe calls and logs null rather
     * than throwing.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.onGetPlayFileList(BaseResp())
    }
}
