package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

/**
 * Reports upload progress and then the result. Every result path ends in exactly one
 * onNewUploadFile call, with an empty BaseResp standing for failure.
 */
class UploadFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val progressListener: (Float) -> Unit,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun uploadProgress(progress: Progress) {
        super.uploadProgress(progress)
        // fraction runs from 0 to 1 and is scaled to percent. For example, 0.4567 becomes 45.67
        // and is logged as "45.7%". The listener gets the unrounded percent, not the fraction.
        val fraction = progress.fraction * 100
        MyLog.e(basePresenter.TAG, "$realUrl -- 上传进度：${String.format("%.1f%%", fraction)}")
        // NoOpProgressListener fits callers that ignore progress.
        progressListener.invoke(fraction)
    }

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val res = response.body()
            if (TextUtils.isEmpty(res)) {
                presenter.mView?.onNewUploadFile(BaseResp<ResponseCommonInfo>())
                return
            }

            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- 上传结果：$res")
                val resp = BaseResp<ResponseCommonInfo>()
                resp.data = JSON.parseObject(res, clazz)
                presenter.mView?.onNewUploadFile(resp)
            } catch (e: Exception) {
                MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 解析失败：${e.message}")
                presenter.mView?.onNewUploadFile(BaseResp<ResponseCommonInfo>())
            }
        } else {
            MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 请求失败：${response.message()}")
            presenter.mView?.onNewUploadFile(BaseResp<ResponseCommonInfo>())
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 上传异常：${response?.exception?.message}")
        presenter.mView?.onNewUploadFile(BaseResp<ResponseCommonInfo>())
    }
}
