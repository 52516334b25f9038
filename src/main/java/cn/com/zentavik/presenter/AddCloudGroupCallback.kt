/*
 * Handles the reply to an add-cloud-group request. The body is parsed with fastjson into clazz,
 * wrapped in a BaseResp and passed to the view of the InternetVideoPjListPresenter through
 * onAddCloudGroup. basePresenter supplies only the log TAG. Failures also reach the view, with a
 * BaseResp whose data is never set here.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class AddCloudGroupCallback : StringCallback {
    private val basePresenter: BasePresenter<*>
    private val realUrl: String?
    private val clazz: Class<*>
    private val presenter: InternetVideoPjListPresenter

    constructor(basePresenter: BasePresenter<*>, realUrl: String?, clazz: Class<*>, presenter: InternetVideoPjListPresenter) {
        this.basePresenter = basePresenter
        this.realUrl = realUrl
        this.clazz = clazz
        this.presenter = presenter
    }

    override fun onSuccess(response: Response<String>) {
        val resp: BaseResp<AddGroupInfo>
        if (response.isSuccessful) {
            val json = response.body()
            // TextUtils.isEmpty is true for both a null and a zero-length body.
            if (TextUtils.isEmpty(json)) {
                resp = BaseResp<AddGroupInfo>()
            } else {
                try {
                    MyLog.e(basePresenter.TAG, realUrl + " ----- " + json)
                    val result = BaseResp<AddGroupInfo>()
                    // The cast is inside the try, so a clazz that is not AddGroupInfo ends in the
                    // catch, just as malformed JSON does.
                    result.data = JSON.parseObject(json, clazz) as AddGroupInfo?
                    presenter.mView?.onAddCloudGroup(result)
                    // Returning here keeps the shared call at the end of onSuccess from notifying
                    // the view a second time.
                    return
                } catch (e: Exception) {
                    MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    resp = BaseResp<AddGroupInfo>()
                }
            }
        } else {
            MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            resp = BaseResp<AddGroupInfo>()
        }
        presenter.mView?.onAddCloudGroup(resp)
    }

    override fun onError(response: Response<String>?) {
        // The response may be null; the safe calls then put the text "null" into the log message.
        MyLog.e("netlog", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        val resp = BaseResp<AddGroupInfo>()
        presenter.mView?.onAddCloudGroup(resp)
    }
}
