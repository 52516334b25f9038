/*
 * Turns the HTTP reply to a delete-group request into a BaseResp and hands it to the view of the
 * given InternetUpdatePlayFilePresenter through onDeleteGroup. Every outcome (parsed body, empty
 * body, parse error, unsuccessful status or transport error) ends in one onDeleteGroup call, and
 * only a parsed body carries data.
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

class DeleteCloudGroupForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val playFilePresenter: InternetUpdatePlayFilePresenter,
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val responseJson = response.body()
            // TextUtils.isEmpty is true for both a null and a zero-length body, so nothing is
            // parsed but the view still hears back.
            if (TextUtils.isEmpty(responseJson)) {
                playFilePresenter.mView?.onDeleteGroup(BaseResp())
                return
            }
            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $responseJson")
                val baseResp = BaseResp<ResponseCommonInfo>()
                val t: ResponseCommonInfo = JSON.parseObject(responseJson, clazz)
                baseResp.data = t
                playFilePresenter.mView?.onDeleteGroup(baseResp)
            } catch (e: Exception) {
                // Any fastjson failure falls back to an empty response instead of escaping the
                // network callback.
                MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                playFilePresenter.mView?.onDeleteGroup(BaseResp())
            }
        } else {
            MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            playFilePresenter.mView?.onDeleteGroup(BaseResp())
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("meixi", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        playFilePresenter.mView?.onDeleteGroup(BaseResp())
    }
}
