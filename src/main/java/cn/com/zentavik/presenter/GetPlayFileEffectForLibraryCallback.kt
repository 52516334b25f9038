/*
 * Parses the reply to a play-file request as GetPlayFileInfo and passes it to onGetPlayFileList on
 * the view of an InternetUpdatePlayFilePresenter. Each OkGo callback makes exactly one view call.
 * Empty bodies, parse errors, unsuccessful responses and transport errors all yield a BaseResp
 * with no data set. No branch calls hideLoading.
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

class GetPlayFileEffectForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<GetPlayFileInfo>,
    private val playFilePresenter: InternetUpdatePlayFilePresenter,
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val responseJson = response.body()
            if (TextUtils.isEmpty(responseJson)) {
                playFilePresenter.mView?.onGetPlayFileList(BaseResp())
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $responseJson")
                val baseResp = BaseResp<GetPlayFileInfo>()
                // Declaring t as non-null makes a null parse result throw here, so it reaches the
                // catch and is reported as an empty BaseResp.
                val t: GetPlayFileInfo = JSON.parseObject(responseJson, clazz)
                baseResp.data = t
                playFilePresenter.mView?.onGetPlayFileList(baseResp)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                playFilePresenter.mView?.onGetPlayFileList(BaseResp())
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            playFilePresenter.mView?.onGetPlayFileList(BaseResp())
        }
    }

    /**
     * The response parameter may be null, so only its exception message is read, through safe
     * calls, for the log line.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        playFilePresenter.mView?.onGetPlayFileList(BaseResp())
    }
}
