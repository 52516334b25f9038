/*
 * Handles the reply to a cloud group rename request: the body is parsed with fastjson into
 * ResponseCommonInfo, wrapped in a BaseResp and passed to onRenameGroup on the presenter's view.
 * groupId and groupName are fixed at construction and sent back unchanged on every path, success
 * or failure. This lets the view tell which rename a result belongs to without reading the body.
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

class UpdateCloudGroupNameCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetVideoPjListPresenter,
    private val groupId: String,
    private val groupName: String
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val data = response.body()
            // A null or empty body still reports the rename, with a BaseResp whose data is left
            // unset.
            if (TextUtils.isEmpty(data)) {
                presenter.mView?.onRenameGroup(BaseResp(), groupId, groupName)
            } else {
                try {
                    MyLog.e(basePresenter.TAG, "$realUrl ----- $data")
                    val baseResp = BaseResp<ResponseCommonInfo>()
                    // Malformed JSON throws here and falls to the catch, which reports the same
                    // empty result.
                    baseResp.data = JSON.parseObject(data, clazz)
                    presenter.mView?.onRenameGroup(baseResp, groupId, groupName)
                } catch (e: Exception) {
                    MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                    presenter.mView?.onRenameGroup(BaseResp(), groupId, groupName)
                }
            }
        } else {
            MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            presenter.mView?.onRenameGroup(BaseResp(), groupId, groupName)
        }
    }

    override fun onError(response: Response<String>?) {
        MyLog.e("devuser", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.onRenameGroup(BaseResp(), groupId, groupName)
    }
}
