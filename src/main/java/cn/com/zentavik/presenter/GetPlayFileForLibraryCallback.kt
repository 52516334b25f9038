/*
 * Delivers the play-file list reply to the view held by an InternetUpdatePlayFilePresenter as a
 * BaseResp of GetPlayFileInfo, parsed with fastjson into the class passed in. A successful reply
 * with a body is parsed and forwarded. Empty bodies, parse errors, non-success statuses and
 * transport errors forward a BaseResp with no data assigned, so the view gets one
 * onGetPlayFileList call per reply unless mView is null.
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

class GetPlayFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<GetPlayFileInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val res = response.body()
            if (TextUtils.isEmpty(res)) {
                presenter.mView?.onGetPlayFileList(BaseResp<GetPlayFileInfo>())
                return
            }

            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $res")
                val resp = BaseResp<GetPlayFileInfo>()
                // The body is deserialized straight into clazz with no envelope, and a malformed
                // body throws here and is caught below.
                resp.data = JSON.parseObject(res, clazz)
                presenter.mView?.onGetPlayFileList(resp)
            } catch (e: Exception) {
                MyLog.e(
                        "devtag",
                        "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}"
                )
                presenter.mView?.onGetPlayFileList(BaseResp<GetPlayFileInfo>())
            }
        } else {
            MyLog.e(
                    "devtag",
                    "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}"
            )
            presenter.mView?.onGetPlayFileList(BaseResp<GetPlayFileInfo>())
        }
    }

    /**
     * The response may be null here, hence the safe calls when reading the exception message.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e(
                "devtag",
                "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}"
        )
        presenter.mView?.onGetPlayFileList(BaseResp<GetPlayFileInfo>())
    }
}
