/*
 * Delivers the reply of an add-cloud-group request to the view of an
 * InternetUpdatePlayFilePresenter: a parsed ResponseCommonInfo on success, or a BaseResp with no
 * data set when the body is empty, parsing fails, the response is unsuccessful or the request
 * errors. Nothing is delivered while mView is null.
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

class AddCloudGroupForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val playFilePresenter: InternetUpdatePlayFilePresenter,
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val responseJson = response.body()
            if (TextUtils.isEmpty(responseJson)) {
                // An empty body gets the same empty BaseResp as a failure, so the view sees no
                // result code.
                playFilePresenter.mView?.onAddCloudGroup(BaseResp())
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $responseJson")
                val baseResp = BaseResp<ResponseCommonInfo>()
                // A malformed body throws here and falls into the catch below, which reports the
                // empty BaseResp.
                val t: ResponseCommonInfo = JSON.parseObject(responseJson, clazz)
                baseResp.data = t
                playFilePresenter.mView?.onAddCloudGroup(baseResp)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                playFilePresenter.mView?.onAddCloudGroup(BaseResp())
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            playFilePresenter.mView?.onAddCloudGroup(BaseResp())
        }
    }

    override fun onError(response: Response<String>?) {
        // The response may be null, hence the safe calls when logging.
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        playFilePresenter.mView?.onAddCloudGroup(BaseResp())
    }
}
