/*
 * Tracks a file upload and reports its outcome to the view of an InternetVideoPjListPresenter.
 * While the request body is sent, uploadProgress turns each fraction into a percentage for the
 * progress lambda. Once the request finishes, onSuccess or onError sends one onNewUploadFile call,
 * and it carries parsed ResponseCommonInfo data only when the body is non-empty and parses.
 */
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

class NewUploadFileCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val progress: (Float) -> Unit,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetVideoPjListPresenter
) : StringCallback() {
    override fun uploadProgress(progress: Progress) {
        super.uploadProgress(progress)
        // The fraction runs from 0 to 1, so 0.456 becomes 45.6, which is logged as "45.6%" and
        // passed on as 45.6.
        val nowProgress = progress.fraction * 100
        MyLog.e(basePresenter.TAG, "$realUrl -- 上传进度：${String.format("%.1f%%", nowProgress)}")
        // this.progress is the constructor lambda, because the parameter named progress shadows it
        // inside this method.
        this.progress.invoke(nowProgress)
    }

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val data = response.body()
            // Null or empty bodies skip parsing but still notify the view.
            if (TextUtils.isEmpty(data)) {
                presenter.mView?.onNewUploadFile(BaseResp())
            } else {
                try {
                    MyLog.e(basePresenter.TAG, "$realUrl ----- 上传结果：$data")
                    val baseResp = BaseResp<ResponseCommonInfo>()
                    baseResp.data = JSON.parseObject(data, clazz)
                    presenter.mView?.onNewUploadFile(baseResp)
                } catch (e: Exception) {
                    MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 解析失败：${e.message}")
                    presenter.mView?.onNewUploadFile(BaseResp())
                }
            }
        } else {
            MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 请求失败：${response.message()}")
            presenter.mView?.onNewUploadFile(BaseResp())
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 上传异常：${response?.exception?.message}")
        presenter.mView?.onNewUploadFile(BaseResp())
    }
}
