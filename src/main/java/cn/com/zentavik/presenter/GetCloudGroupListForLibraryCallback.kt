/*
 * Parses the reply to a cloud-group-list request as CloudGroupInfo and hands it to
 * onGetCloudGroupList on the view of an InternetUpdatePlayFilePresenter. Each callback makes one
 * view call. Empty bodies, parse failures, unsuccessful responses and OkGo errors all send a
 * BaseResp with no data set. None of the branches calls hideLoading.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class GetCloudGroupListForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<CloudGroupInfo>,
    private val playFilePresenter: InternetUpdatePlayFilePresenter,
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val responseJson = response.body()
            if (TextUtils.isEmpty(responseJson)) {
                playFilePresenter.mView?.onGetCloudGroupList(BaseResp())
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $responseJson")
                val baseResp = BaseResp<CloudGroupInfo>()
                // The non-null type on t turns a null parse result into an exception, which the
                // catch reports to the view as an empty BaseResp.
                val t: CloudGroupInfo = JSON.parseObject(responseJson, clazz)
                baseResp.data = t
                // This call is inside the try, so an exception thrown by the view's handler is
                // also caught and followed by a second call with an empty BaseResp.
                playFilePresenter.mView?.onGetCloudGroupList(baseResp)
            } catch (e: Exception) {
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                playFilePresenter.mView?.onGetCloudGroupList(BaseResp())
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            playFilePresenter.mView?.onGetCloudGroupList(BaseResp())
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        playFilePresenter.mView?.onGetCloudGroupList(BaseResp())
    }
}
