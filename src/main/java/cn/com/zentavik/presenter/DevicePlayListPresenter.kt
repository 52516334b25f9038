/*
 * Wraps four POST endpoints for a device's play list: fetch a page of entries, mark entries for
 * display, delete files, and set a play count. Each method builds form parameters from its string
 * arguments, logs the URL and parameters, and sends the request tagged with the current view. Each
 * response is parsed with fastjson into a BaseResp whose data field holds the typed result. Empty
 * bodies, parse failures, unsuccessful responses and network errors all turn into an empty
 * BaseResp, so the view gets a callback on every outcome. The loading indicator is shown before
 * the request and hidden just before the view callback.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.DevicePlayListInfo
import cn.com.zentavik.bean.info.DisPlayInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.presenter.view.DevicePlayListView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class DevicePlayListPresenter : BasePresenter<DevicePlayListView>() {
    fun getPlayList(userName: String, iDisplayStart: String, iDisplayLength: String, mac: String) {
        val url = "http://api.media-host.example:8088/User/PlayList2"

        val params = HttpParams()
        params.put("userName", userName)
        params.put("iDisplayStart", iDisplayStart)
        params.put("iDisplayLength", iDisplayLength)
        params.put("deviceId", mac)
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        // Tagging the request with the view lets OkGo cancel all of that view's pending requests
        // by that tag.
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val data = if (response.isSuccessful) {
                    if (TextUtils.isEmpty(response.body())) {
                        BaseResp<DevicePlayListInfo>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- ${response.body()}")
                            val resp = BaseResp<DevicePlayListInfo>()
                            // Only data is filled in; the other BaseResp fields keep their
                            // defaults, and a body that does not match DevicePlayListInfo throws
                            // into the catch below.
                            resp.data = JSON.parseObject(response.body(), DevicePlayListInfo::class.java)
                            mView?.onGetPlayList(resp)
                            return
                        } catch (e: Exception) {
                            MyLog.e("applog", "$TAG -- $url -- 结果：${e.message}")
                            BaseResp<DevicePlayListInfo>()
                        }
                    }
                } else {
                    MyLog.e("applog", "$TAG -- $url -- 结果：${response.message()}")
                    BaseResp<DevicePlayListInfo>()
                }
                // Reached for an empty body, a parse failure or an unsuccessful response; each
                // delivers a BaseResp whose data was never set.
                mView?.onGetPlayList(data)
            }

            // Transport failures give the view the same empty BaseResp as a bad body, so callers
            // tell failure apart only by the missing data.
            override fun onError(response: Response<String>?) {
                MyLog.e("applog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val data = BaseResp<DevicePlayListInfo>()
                mView?.onGetPlayList(data)
            }
        })
    }

    /**
     * Same flow as getPlayList, plus a playings field; playings is passed back in onSetDisplay so
     * the view can match the reply to the entries it sent.
     */
    fun setDisplay(userName: String, iDisplayStart: String, iDisplayLength: String, mac: String, playings: String) {
        val url = "http://api.media-host.example:8088/User/displayImageId"
        // An empty playings skips the loading indicator, and every hideLoading call below checks
        // the same condition, so show and hide stay paired; for example, playings "" gives a
        // request with no indicator at all.
        if (playings.isNotEmpty()) mView?.showLoading()

        val params = HttpParams()
        params.put("userName", userName)
        params.put("iDisplayStart", iDisplayStart)
        params.put("iDisplayLength", iDisplayLength)
        params.put("deviceId", mac)
        params.put("playings", playings)
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val data = if (response.isSuccessful) {
                    if (TextUtils.isEmpty(response.body())) {
                        BaseResp<DisPlayInfo>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- ${response.body()}")
                            val resp = BaseResp<DisPlayInfo>()
                            resp.data = JSON.parseObject(response.body(), DisPlayInfo::class.java)
                            // The indicator is hidden before the callback, so the view handles the
                            // result with loading already finished.
                            if (playings.isNotEmpty()) mView?.hideLoading()
                            mView?.onSetDisplay(resp, playings)
                            return
                        } catch (e: Exception) {
                            MyLog.e("applog", "$TAG -- $url -- 结果：${e.message}")
                            BaseResp<DisPlayInfo>()
                        }
                    }
                } else {
                    MyLog.e("applog", "$TAG -- $url -- 结果：${response.message()}")
                    BaseResp<DisPlayInfo>()
                }
                if (playings.isNotEmpty()) mView?.hideLoading()
                mView?.onSetDisplay(data, playings)
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("applog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val data = BaseResp<DisPlayInfo>()
                // On a network error the view still gets onSetDisplay with its original playings,
                // so it can undo or retry that selection.
                if (playings.isNotEmpty()) mView?.hideLoading()
                mView?.onSetDisplay(data, playings)
            }
        })
    }

    /**
     * Unlike setDisplay, the loading indicator is always shown here, and every path hides it
     * before calling onDeleteDisplay with the same fileDelects string.
     */
    fun deleteDisplay(userName: String, fileDelects: String, mac: String) {
        val url = "http://api.media-host.example:8088/User/fileDelects"
        mView.showLoading()

        val params = HttpParams()
        params.put("userName", userName)
        params.put("fileDelects", fileDelects)
        params.put("deviceId", mac)
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val data = if (response.isSuccessful) {
                    if (TextUtils.isEmpty(response.body())) {
                        BaseResp<ResponseCommonInfo>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- ${response.body()}")
                            val resp = BaseResp<ResponseCommonInfo>()
                            resp.data = JSON.parseObject(response.body(), ResponseCommonInfo::class.java)
                            mView?.hideLoading()
                            // The fileDelects string goes back to the view with the parsed result,
                            // which lets it know which files this reply covers.
                            mView?.onDeleteDisplay(resp, fileDelects)
                            return
                        } catch (e: Exception) {
                            MyLog.e("applog", "$TAG -- $url -- 结果：${e.message}")
                            BaseResp<ResponseCommonInfo>()
                        }
                    }
                } else {
                    MyLog.e("applog", "$TAG -- $url -- 结果：${response.message()}")
                    BaseResp<ResponseCommonInfo>()
                }
                mView?.hideLoading()
                // Fallback delivery, with data unset, for empty, unparsable or unsuccessful
                // responses.
                mView?.onDeleteDisplay(data, fileDelects)
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("applog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val data = BaseResp<ResponseCommonInfo>()
                mView?.hideLoading()
                mView?.onDeleteDisplay(data, fileDelects)
            }
        })
    }

    /**
     * The file name is sent under the playings key and the count under playingCount, both as
     * strings, so the caller formats the number before calling.
     */
    fun setPlayCount(userName: String, mac: String, fileName: String, countStr: String) {
        val url = "http://api.media-host.example:8088/User/playingCount"
        mView.showLoading()

        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", mac)
        params.put("playings", fileName)
        params.put("playingCount", countStr)
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(url).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val data = if (response.isSuccessful) {
                    if (TextUtils.isEmpty(response.body())) {
                        BaseResp<ResponseCommonInfo>()
                    } else {
                        try {
                            MyLog.e(TAG, "$url ----- ${response.body()}")
                            val resp = BaseResp<ResponseCommonInfo>()
                            resp.data = JSON.parseObject(response.body(), ResponseCommonInfo::class.java)
                            mView?.hideLoading()
                            // onSetPlayCountDisplay gets no request arguments back, so the view
                            // must keep its own record of which file's count it changed.
                            mView?.onSetPlayCountDisplay(resp)
                            return
                        } catch (e: Exception) {
                            MyLog.e("applog", "$TAG -- $url -- 结果：${e.message}")
                            BaseResp<ResponseCommonInfo>()
                        }
                    }
                } else {
                    MyLog.e("applog", "$TAG -- $url -- 结果：${response.message()}")
                    BaseResp<ResponseCommonInfo>()
                }
                mView?.hideLoading()
                // Fallback result, with data unset, after an empty, unparsable or unsuccessful
                // response.
                mView?.onSetPlayCountDisplay(data)
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("applog", "$TAG -- $url -- 结果：${response?.exception?.message}")
                val data = BaseResp<ResponseCommonInfo>()
                mView?.hideLoading()
                mView?.onSetPlayCountDisplay(data)
            }
        })
    }
}
