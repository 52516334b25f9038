/*
 * Reports the result of renaming a cloud group through onRenameGroup. groupId and groupName come
 * from the constructor and are passed back with every outcome, so the view gets them whether or
 * not the server reply was usable. The body is parsed as ResponseCommonInfo into BaseResp.data,
 * and every failure branch, including OkGo's onError, sends a fresh BaseResp instead.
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

class UpdateCloudGroupNameForLibraryCallback(
    private val basePresenter: BasePresenter<*>,
    private val realUrl: String,
    private val clazz: Class<ResponseCommonInfo>,
    private val presenter: InternetUpdatePlayFilePresenter,
    private val groupId: String,
    private val groupName: String
) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        if (response.isSuccessful) {
            val res = response.body()
            if (TextUtils.isEmpty(res)) {
                // No path here calls hideLoading, unlike RenamePlayFileForLibraryCallback.
                presenter.mView?.onRenameGroup(BaseResp<ResponseCommonInfo>(), groupId, groupName)
                return
            }

            try {
                MyLog.e(basePresenter.TAG, "$realUrl ----- $res")
                val resp = BaseResp<ResponseCommonInfo>()
                // A malformed body makes parseObject throw, and the catch reports it with the same
                // groupId and groupName.
                resp.data = JSON.parseObject(res, clazz)
                presenter.mView?.onRenameGroup(
                    resp,
                    groupId,
                    groupName
                )
            } catch (e: Exception) {
                MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 结果：${e.message}")
                presenter.mView?.onRenameGroup(BaseResp<ResponseCommonInfo>(), groupId, groupName)
            }
        } else {
            MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 结果：${response.message()}")
            presenter.mView?.onRenameGroup(BaseResp<ResponseCommonInfo>(), groupId, groupName)
        }
    }

    /**
     * response may be null, so the exception message is reached through safe calls, and the view
     * is still told with the original groupId and groupName.
     */
    override fun onError(response: Response<String>?) {
        MyLog.e("devtag", "${basePresenter.TAG} -- $realUrl -- 结果：${response?.exception?.message}")
        presenter.mView?.onRenameGroup(BaseResp<ResponseCommonInfo>(), groupId, groupName)
    }
}
