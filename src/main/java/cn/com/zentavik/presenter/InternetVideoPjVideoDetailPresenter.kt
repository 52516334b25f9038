/*
 * Sends form-encoded POST requests to a media server to list, delete and rename display files and
 * to push one to a device, then reports each outcome to the attached view. Each method builds
 * HttpParams, logs the URL and parameters, and posts through OkGo with the current view as the
 * request tag. Every callback path ends in one call to the view's result method: empty body,
 * parsed body, parse exception, unsuccessful response or transport error. The BaseResp passed on
 * has data assigned only when parsing succeeded. The four mutating calls show loading before
 * sending and hide it before each result callback.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.InternetVideoPjDetailView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Holds no state of its own; each call reads the view through mView, both when sending and again
 * when the callback fires, so a null view at callback time just skips the safe calls.
 */
class InternetVideoPjVideoDetailPresenter : BasePresenter<InternetVideoPjDetailView>() {


    /**
     * Fetches one page of the file list without a loading indicator, so the caller owns any
     * progress display for paging.
     */
    fun getPlayFile(userName: String,isVersion:String,effGroupID:String,page:Int,limit:Int) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("isVersion", isVersion)
        // The page is zero-based and converted to a row offset, for example page 2 with limit 20
        // sends iDisplayStart "40" and iDisplayLength "20", while page 0 starts at "0".
        params.put("iDisplayStart", (page*limit).toString())
        params.put("iDisplayLength", limit.toString())
        params.put("effGroupID", effGroupID)
        // The sort order is fixed at "0" for every request; callers cannot change it.
        params.put("order","0")
        val url =  "http://media-server.example:8088/Effect/getUiListIsVersion"
        // Captured because inside the anonymous StringCallback below, this refers to the callback
        // object, not the presenter.
        val presenter = this
        MyLog.e(presenter.TAG, "realUrl==$url")
        MyLog.e(presenter.TAG, "json==$params")
        // Tagging with the view object lets OkGo requests be cancelled by that tag; the tag is the
        // view present at send time.
        OkGo.post<String>(url)
                .tag(presenter.mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A false result here leads to the else branch, which logs the response
                        // message and still notifies the view.
                        if (response.isSuccessful) {
                            val result = response.body()
                            // TextUtils.isEmpty is true for both null and "", so a missing body
                            // yields a BaseResp with no data assigned rather than a parse attempt.
                            if (TextUtils.isEmpty(result)) {
                                val resp = BaseResp<GetPlayFileInfo>()
                                presenter.mView?.onGetPlayFileList(resp)
                            } else {
                                try {
                                    MyLog.e(presenter.TAG, "$url ----- $result")
                                    val resp = BaseResp<GetPlayFileInfo>()
                                    // fastjson throws on malformed or mismatched JSON, which lands
                                    // in the catch below; the view then gets a BaseResp without
                                    // data, the same as the empty-body case.
                                    resp.data = JSON.parseObject<GetPlayFileInfo>(result, GetPlayFileInfo::class.java)
                                    presenter.mView?.onGetPlayFileList(resp)
                                } catch (e: Exception) {
                                    // Logs under a fixed tag instead of TAG, with TAG and URL
                                    // folded into the message so failures from all five calls can
                                    // be filtered together.
                                    MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${e.message}")
                                    val resp = BaseResp<GetPlayFileInfo>()
                                    presenter.mView?.onGetPlayFileList(resp)
                                }

                            }
                        } else {
                            MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response.message()}")
                            val resp = BaseResp<GetPlayFileInfo>()
                            presenter.mView?.onGetPlayFileList(resp)
                        }
                    }

                    // The response may be null here, so the message is read through safe calls and
                    // can log as null; the view still receives an empty BaseResp.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response?.exception?.message}")
                        val resp = BaseResp<GetPlayFileInfo>()
                        presenter.mView?.onGetPlayFileList(resp)
                    }
                })
    }


    /**
     * Deletes the file identified by uiCode; showLoading uses a safe call, so with no view
     * attached the request is still sent, only without a spinner.
     */
    fun deletePlayFile(userName: String,uiCode:String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("uiCode", uiCode)
        val url =  "http://media-server.example:8088/User/deleteUi"
        val presenter = this
        MyLog.e(presenter.TAG, "realUrl==$url")
        MyLog.e(presenter.TAG, "json==$params")
        OkGo.post<String>(url)
                .tag(presenter.mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (TextUtils.isEmpty(result)) {
                                val resp = BaseResp<ResponseCommonInfo>()
                                // hideLoading always precedes the result callback on every path
                                // below, so the view sees the spinner gone before handling the
                                // outcome.
                                presenter.mView?.hideLoading()
                                presenter.mView?.onDeletePlayFile(resp)
                            } else {
                                try {
                                    MyLog.e(presenter.TAG, "$url ----- $result")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    // The parsed ResponseCommonInfo is handed over as-is; deciding
                                    // whether the server accepted the delete is left to the view.
                                    resp.data = JSON.parseObject<ResponseCommonInfo>(result, ResponseCommonInfo::class.java)
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onDeletePlayFile(resp)
                                } catch (e: Exception) {
                                    MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${e.message}")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onDeletePlayFile(resp)
                                }

                            }
                        } else {
                            MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response.message()}")
                            val resp = BaseResp<ResponseCommonInfo>()
                            presenter.mView?.hideLoading()
                            presenter.mView?.onDeletePlayFile(resp)
                        }
                    }

                    // Transport failures reach the view through the same onDeletePlayFile call as
                    // other outcomes, distinguishable only by data having no parsed value
                    // assigned.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response?.exception?.message}")
                        val resp = BaseResp<ResponseCommonInfo>()
                        presenter.mView?.hideLoading()
                        presenter.mView?.onDeletePlayFile(resp)
                    }
                })
    }


    /**
     * Renames the file identified by uiCode; both arguments are passed back to the view on every
     * path, so it knows which item and name the outcome refers to whatever the body contains.
     */
    fun renamePlayFile(userName: String,uiCode:String,newFileName:String) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("uiCode", uiCode)
        // The new name is sent verbatim; no trimming or emptiness check happens here.
        params.put("newFileName",newFileName)
        val url =  "http://media-server.example:8088/User/updateMediaName"
        val presenter = this
        MyLog.e(presenter.TAG, "realUrl==$url")
        MyLog.e(presenter.TAG, "json==$params")
        OkGo.post<String>(url)
                .tag(presenter.mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (TextUtils.isEmpty(result)) {
                                val resp = BaseResp<ResponseCommonInfo>()
                                presenter.mView?.hideLoading()
                                // Even with an empty body the view is told which uiCode and
                                // newFileName were attempted.
                                presenter.mView?.onRenameFile(resp, uiCode, newFileName)
                            } else {
                                try {
                                    MyLog.e(presenter.TAG, "$url ----- $result")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    resp.data = JSON.parseObject<ResponseCommonInfo>(result, ResponseCommonInfo::class.java)
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onRenameFile(resp, uiCode, newFileName)
                                } catch (e: Exception) {
                                    MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${e.message}")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onRenameFile(resp, uiCode, newFileName)
                                }

                            }
                        } else {
                            MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response.message()}")
                            val resp = BaseResp<ResponseCommonInfo>()
                            presenter.mView?.hideLoading()
                            presenter.mView?.onRenameFile(resp, uiCode, newFileName)
                        }
                    }

                    // On error the original uiCode and newFileName are still reported, so the view
                    // can roll back or keep the old name for that item.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response?.exception?.message}")
                        val resp = BaseResp<ResponseCommonInfo>()
                        presenter.mView?.hideLoading()
                        presenter.mView?.onRenameFile(resp, uiCode, newFileName)
                    }
                })
    }


    /**
     * Pushes the file given by displayImageId to the device deviceId through the split endpoint.
     */
    fun updatePlayFilePJ(userName: String, deviceId: String, displayImageId: String) {
        // Unlike the delete and rename calls, this uses !!, so calling it with no view attached
        // throws a NullPointerException before any request is built or sent.
        mView!!.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        params.put("displayImageId", displayImageId)
        val url =  "http://media-server.example:8088/User/upgradeDeviceUiSplit"
        val presenter = this
        MyLog.e(presenter.TAG, "realUrl==$url")
        MyLog.e(presenter.TAG, "json==$params")
        OkGo.post<String>(url)
                .tag(presenter.mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (TextUtils.isEmpty(result)) {
                                val resp = BaseResp<ResponseCommonInfo>()
                                presenter.mView?.hideLoading()
                                // Reports through onUpdateDisplayFile, the same callback used by
                                // updatePlayFile, so the view cannot tell from the callback alone
                                // which of the two requests produced the result.
                                presenter.mView?.onUpdateDisplayFile(resp)
                            } else {
                                try {
                                    MyLog.e(presenter.TAG, "$url ----- $result")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    // Parse failures fall through to the catch, where loading is
                                    // hidden and an empty BaseResp is reported, so the spinner is
                                    // never left showing on this path.
                                    resp.data = JSON.parseObject<ResponseCommonInfo>(result, ResponseCommonInfo::class.java)
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onUpdateDisplayFile(resp)
                                } catch (e: Exception) {
                                    MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${e.message}")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onUpdateDisplayFile(resp)
                                }

                            }
                        } else {
                            MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response.message()}")
                            val resp = BaseResp<ResponseCommonInfo>()
                            presenter.mView?.hideLoading()
                            presenter.mView?.onUpdateDisplayFile(resp)
                        }
                    }

                    // A network error still hides loading first, keeping the showLoading at the
                    // start of this method paired with exactly one hideLoading.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response?.exception?.message}")
                        val resp = BaseResp<ResponseCommonInfo>()
                        presenter.mView?.hideLoading()
                        presenter.mView?.onUpdateDisplayFile(resp)
                    }
                })
    }

    /**
     * Like updatePlayFilePJ but posts to the non-split endpoint and adds needFormatSd; it also
     * requires an attached view because of the !! below.
     */
    fun updatePlayFile(userName: String, deviceId: String, displayImageId: String, needFormatSd: String) {
        mView!!.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        params.put("displayImageId", displayImageId)
        // needFormatSd is forwarded as the caller's string unchanged; its accepted values are
        // decided by the server, not checked here.
        params.put("needFormatSd",needFormatSd)
        val url =  "http://media-server.example:8088/User/upgradeDeviceUi"
        val presenter = this
        MyLog.e(presenter.TAG, "realUrl==$url")
        MyLog.e(presenter.TAG, "json==$params")
        OkGo.post<String>(url)
                .tag(presenter.mView)
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (TextUtils.isEmpty(result)) {
                                val resp = BaseResp<ResponseCommonInfo>()
                                presenter.mView?.hideLoading()
                                presenter.mView?.onUpdateDisplayFile(resp)
                            } else {
                                try {
                                    MyLog.e(presenter.TAG, "$url ----- $result")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    // Success and failure both arrive at onUpdateDisplayFile; only
                                    // a populated data field distinguishes a parsed server reply.
                                    resp.data = JSON.parseObject<ResponseCommonInfo>(result, ResponseCommonInfo::class.java)
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onUpdateDisplayFile(resp)
                                } catch (e: Exception) {
                                    MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${e.message}")
                                    val resp = BaseResp<ResponseCommonInfo>()
                                    presenter.mView?.hideLoading()
                                    presenter.mView?.onUpdateDisplayFile(resp)
                                }

                            }
                        } else {
                            MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response.message()}")
                            val resp = BaseResp<ResponseCommonInfo>()
                            presenter.mView?.hideLoading()
                            presenter.mView?.onUpdateDisplayFile(resp)
                        }
                    }

                    // As in the other methods, the error path logs the exception message if
                    // present and always notifies the view once with an empty BaseResp.
                    override fun onError(response: Response<String>?) {
                        MyLog.e("meixi", "${presenter.TAG} -- $url -- 结果：${response?.exception?.message}")
                        val resp = BaseResp<ResponseCommonInfo>()
                        presenter.mView?.hideLoading()
                        presenter.mView?.onUpdateDisplayFile(resp)
                    }
                })
    }

}
