/*
 * Turns the reply to a delete-play-file request into one onDeletePlayFile call on the view held by
 * playFilePresenter. OkGo invokes onSuccess or onError, and every branch calls hideLoading before
 * it delivers a BaseResp. That BaseResp carries parsed ResponseCommonInfo only when the body is
 * non-empty and parses; otherwise it is a fresh BaseResp with no data set. basePresenter and
 * realUrl are used only for logging.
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

class DeletePlayFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val playFilePresenter: InternetUpdatePlayFilePresenter,
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val responseJson = response.body()
            // TextUtils.isEmpty is true for a null or zero-length body, so that case skips logging
            // and parsing; a body of only spaces is not empty and still goes to parseObject.
            if (TextUtils.isEmpty(responseJson)) {
                playFilePresenter.mView?.hideLoading()
                playFilePresenter.mView?.onDeletePlayFile(BaseResp())
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $responseJson")
                val baseResp = BaseResp<ResponseCommonInfo>()
                // Because t is declared non-null, a null from parseObject throws here and lands in
                // the catch, so the view gets an empty BaseResp rather than one holding null data.
                val t: ResponseCommonInfo = JSON.parseObject(responseJson, clazz)
                baseResp.data = t
                playFilePresenter.mView?.hideLoading()
                playFilePresenter.mView?.onDeletePlayFile(baseResp)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                playFilePresenter.mView?.hideLoading()
                playFilePresenter.mView?.onDeletePlayFile(BaseResp())
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            playFilePresenter.mView?.hideLoading()
            playFilePresenter.mView?.onDeletePlayFile(BaseResp())
        }
    }

    /**
     * response may be null here, so the message is read through safe calls, and a missing
     * exception shows as "null" in the log text.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        playFilePresenter.mView?.hideLoading()
        playFilePresenter.mView?.onDeletePlayFile(BaseResp())
    }
}
