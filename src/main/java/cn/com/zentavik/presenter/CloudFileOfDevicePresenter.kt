/*
 * Posts a user name and version flag as an OkGo form request, tagged with the attached view, and
 * logs the reply or the failure. Unlike AddMissionPresenter, it shows no loading state before
 * sending.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.presenter.view.CloudFileOfDeviceView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class CloudFileOfDevicePresenter : BasePresenter<CloudFileOfDeviceView>() {

    /**
     * Both values are posted as given, with no checks here.
     */
    fun getCloudFile(userName: String, isVersion: String) {
        val params = HttpParams().apply {
            put("userName", userName)
            put("isVersion", isVersion)
        }

        val realUrl = "http://api.holo.example:8088/User/getUiListIsVersion"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$params")
        // The request is tagged with mView, so OkGo can cancel it by that view object.
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful) {
                    val responseData = response.body()
                    // An empty or null body returns here before the body is logged, so nothing is
                    // logged for that case.
                    if (TextUtils.isEmpty(responseData)) {
                        BaseResp<String>()
                        return
                    }

                    try {
                        // The body is logged before parsing, so it still appears in the log when
                        // the parse then throws.
                        MyLog.e(TAG, "$realUrl ----- $responseData")
                        BaseResp<String>().data = JSON.parseObject(responseData, String::class.java)
                    } catch (e: Exception) {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                        BaseResp<String>()
                    }
                } else {
                    MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                    BaseResp<String>()
                }
            }

            // On a transport failure, only the exception message is logged, or "null" when it is
            // missing.
            override fun onError(response: Response<String>?) {
                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                BaseResp<String>()
            }
        })
    }

}
