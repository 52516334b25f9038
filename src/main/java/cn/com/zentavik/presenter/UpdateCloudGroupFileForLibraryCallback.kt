/*
 * Handles the reply to adding a file to a cloud group and reports it through onAddFileToGroup on
 * the view of an InternetUpdatePlayFilePresenter. The body is parsed as ResponseCommonInfo. An
 * empty body, a parse error, an unsuccessful response or an OkGo error each yields a BaseResp with
 * no data set. Each callback makes one view call, and none calls hideLoading.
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

class UpdateCloudGroupFileForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val res = response.body()
            // TextUtils.isEmpty treats null and zero-length bodies alike, and both return early
            // without logging.
            if (TextUtils.isEmpty(res)) {
                presenter.mView?.onAddFileToGroup(BaseResp<ResponseCommonInfo>())
                return
            }

            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $res")
                val resp = BaseResp<ResponseCommonInfo>()
                resp.data = JSON.parseObject(res, clazz)
                // The view call is inside the try, so an exception from the view's handler is
                // caught and leads to a second call with an empty BaseResp.
                presenter.mView?.onAddFileToGroup(resp)
            } catch (e: Exception) {
                MyLog.e(
                        "devtag",
                        "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}"
                )
                presenter.mView?.onAddFileToGroup(BaseResp<ResponseCommonInfo>())
            }
        } else {
            MyLog.e(
                    "devtag",
                    "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}"
            )
            presenter.mView?.onAddFileToGroup(BaseResp<ResponseCommonInfo>())
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e(
                "devtag",
                "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}"
        )
        presenter.mView?.onAddFileToGroup(BaseResp<ResponseCommonInfo>())
    }
}
