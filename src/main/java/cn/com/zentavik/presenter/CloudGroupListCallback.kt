/*
 * Logs the reply to a cloud-group list request. If the reply is successful and not empty, it is
 * parsed with fastjson into clazz and stored in a BaseResp that is local to onSuccess. The
 * presenter is read only for its TAG. The type of data depends only on clazz, because no cast
 * follows the parse.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class CloudGroupListCallback : StringCallback {
    private val presenter: BasePresenter<*>
    private val realUrl: String?
    private val clazz: Class<*>

    constructor(presenter: BasePresenter<*>, realUrl: String?, clazz: Class<*>) {
        this.presenter = presenter
        this.realUrl = realUrl
        this.clazz = clazz
    }

    // Parses the response but hands the result to no view
    override fun onSuccess(response: Response<String>) {
        var resp: BaseResp<Any?>? = null
        if (response.isSuccessful) {
            val json = response.body()
            if (TextUtils.isEmpty(json)) {
                resp = BaseResp()
            } else {
                try {
                    MyLog.e(presenter.TAG, realUrl + " ----- " + json)
                    resp = BaseResp()
                    // A parse failure is caught below and logged with the exception message under
                    // the fixed "netlog" tag.
                    resp.data = JSON.parseObject(json, clazz)
                } catch (e: Exception) {
                    MyLog.e("netlog", "${presenter.TAG} -- $realUrl -- 结果：${e.message}")
                    resp = BaseResp()
                }
            }
        } else {
            MyLog.e("netlog", "${presenter.TAG} -- $realUrl -- 结果：${response.message()}")
            resp = BaseResp()
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("netlog", "${presenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        BaseResp<Any?>()
    }
}
