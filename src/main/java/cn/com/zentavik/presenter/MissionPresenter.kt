/*
 * Requests a user's mission list and deletes a single mission as form-encoded POSTs through OkGo,
 * reporting each outcome to the attached MissionView. Both methods build HttpParams and post to a
 * fixed endpoint tagged with the view. In the StringCallback they parse the body with fastjson and
 * wrap the bean in a new BaseResp. An empty body, a parse failure, an unsuccessful response or a
 * transport error each still ends in one call to the same view method, with data left unset.
 * Deletion also shows loading first and hides it on every reply path.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.MissionBean
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.MissionView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Declares no fields of its own; requests rely only on mView and TAG from BasePresenter.
 */
class MissionPresenter : BasePresenter<MissionView>() {


    /**
     * 获取任务列表
     */
    fun getMissionList(userName: String) {
        // The method returns as soon as the request is queued; the list reaches the view later
        // through getMissionList on the callback.
        val json = HttpParams().apply {
            put("userName", userName)
        }

        val realUrl = "http://service.example:8088/User/cronJobList"
        val clazz = MissionBean::class.java

        // Tagging with the view lets OkGo cancel all requests carrying that tag together.
        var request = OkGo.post<String>(realUrl).tag(mView).params(json)
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + json.toString())
        request.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // isEmpty is true for a null or zero-length body; either case skips parsing
                    // and hands the view a wrapper with no data assigned.
                    if (TextUtils.isEmpty(body)) {
                        var resp = BaseResp<MissionBean>()
                        mView?.getMissionList(resp)
                    } else {
                        try {
                            MyLog.e(TAG, "$realUrl ----- $body")
                            val resp = BaseResp<MissionBean>()
                            // The body is parsed directly as a MissionBean, not as a BaseResp, so
                            // the wrapper's data field is filled by hand next.
                            var dataInfo = JSON.parseObject(body, clazz)
                            resp.data = dataInfo
                            mView?.getMissionList(resp)
                        } catch (e: Exception) {
                            // Malformed or mismatched JSON ends up here; the view still receives a
                            // reply, without data.
                            MyLog.e(
                                "tester",
                                "$TAG -- $realUrl -- 结果：" + e.message
                            )
                            val resp = BaseResp<MissionBean>()
                            mView?.getMissionList(resp)
                        }
                    }
                } else {
                    // Covers responses that are not marked successful; the response message is
                    // logged before the empty wrapper is sent.
                    val resp = BaseResp<MissionBean>()
                    MyLog.e(
                        "tester",
                        "$TAG -- $realUrl -- 结果：" + response.message()
                    )
                    mView?.getMissionList(resp)
                }
            }

            // response is nullable, so its exception message is read through safe calls and may
            // log as null.
            override fun onError(response: Response<String>?) {
                MyLog.e(
                    "tester",
                    "$TAG -- $realUrl -- 结果：" + response?.exception?.message
                )
                val resp = BaseResp<MissionBean>()
                mView?.getMissionList(resp)
            }

        })
    }


    /**
     * 删除定时任务
     */
    fun deleteMission(userName: String, cronJobId: String) {
        // The indicator is shown before the request is built, and each callback branch below hides
        // it before calling deleteMission.
        mView.showLoading()
        val json = HttpParams().apply {
            put("userName", userName)
            put("cronJobId", cronJobId)
        }

        val realUrl = "http://service.example:8088/User/delCronJob"
        // Deletion replies use the shared ResponseCommonInfo shape instead of a mission bean.
        val clazz = ResponseCommonInfo::class.java

        var request = OkGo.post<String>(realUrl).tag(mView).params(json)
        MyLog.e(TAG, "realUrl==" + realUrl)
        MyLog.e(TAG, "json==" + json.toString())
        request.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (TextUtils.isEmpty(body)) {
                        var resp =
                            BaseResp<ResponseCommonInfo>()
                        mView.hideLoading()
                        mView?.deleteMission(resp)
                    } else {
                        try {
                            MyLog.e(TAG, "$realUrl ----- $body")
                            val resp =
                                BaseResp<ResponseCommonInfo>()
                            var dataInfo = JSON.parseObject(body, clazz)
                            resp.data = dataInfo
                            mView.hideLoading()
                            mView?.deleteMission(resp)
                        } catch (e: Exception) {
                            MyLog.e(
                                "tester",
                                "$TAG -- $realUrl -- 结果：" + e.message
                            )
                            val resp =
                                BaseResp<ResponseCommonInfo>()
                            mView.hideLoading()
                            mView?.deleteMission(resp)
                        }
                    }
                } else {
                    val resp = BaseResp<ResponseCommonInfo>()
                    MyLog.e(
                        "tester",
                        "$TAG -- $realUrl -- 结果：" + response.message()
                    )
                    mView.hideLoading()
                    mView?.deleteMission(resp)
                }
            }

            override fun onError(response: Response<String>?) {
                MyLog.e(
                    "tester",
                    "$TAG -- $realUrl -- 结果：" + response?.exception?.message
                )
                val resp = BaseResp<ResponseCommonInfo>()
                mView.hideLoading()
                mView?.deleteMission(resp)
            }

        })
    }


}
