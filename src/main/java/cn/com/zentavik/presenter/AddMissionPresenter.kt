/*
 * Sends add and update requests for a scheduled job as OkGo form posts and passes the outcome to
 * the attached view. Each request first calls showLoading. Every branch of its callback then calls
 * hideLoading and delivers a BaseResp to the view's addMission: the BaseResp holds a parsed
 * AddJobInfo on success and is left empty otherwise. Because every call goes through mView?.,
 * nothing is called on the view while it is null. compareTimeToCurrentTime is a separate helper
 * that uses no presenter state.
 */
package cn.com.zentavik.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.AddJobInfo
import cn.com.zentavik.presenter.view.AddMissionView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class AddMissionPresenter : BasePresenter<AddMissionView>() {

    /**
     * All eight values are put into the form as given; nothing here checks them, so an empty
     * string is posted as an empty field.
     */
    fun addMission(
        status: String,
        startTime: String,
        endTime: String,
        effectStartTime: String,
        effectEndTime: String,
        className: String,
        playing: String,
        userName: String
    ) {
        // This is matched by a hideLoading in each callback branch below; a branch added without
        // one would leave the view stuck loading.
        mView?.showLoading()
        // The keys are the field names the server reads, so renaming one changes what is posted,
        // not just local naming.
        val params = HttpParams().apply {
            put("status", status)
            put("startTime", startTime)
            put("endTime", endTime)
            put("effectStartTime", effectStartTime)
            put("effectEndTime", effectEndTime)
            put("className", className)
            put("playing", playing)
            put("userName", userName)
        }

        val realUrl = "http://api.holo.example:8088/User/addCronJob"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$params")
        // post<String> delivers the body as raw text for fastjson to parse, and tag(mView) files
        // the request under the view object so OkGo can cancel it by that tag.
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                // A reply that OkGo does not count as successful skips parsing and goes to the
                // else branch, which logs response.message().
                if (response.isSuccessful) {
                    val responseData = response.body()
                    // TextUtils.isEmpty is true for both null and "", so either kind of body gives
                    // the view a BaseResp with no data; return keeps the parse from running.
                    if (TextUtils.isEmpty(responseData)) {
                        mView?.hideLoading()
                        mView?.addMission(BaseResp<AddJobInfo>())
                        return
                    }

                    try {
                        MyLog.e(TAG, "$realUrl ----- $responseData")
                        // Only data is filled in from the body; every other field of BaseResp
                        // keeps whatever its constructor gives it.
                        val resp = BaseResp<AddJobInfo>()
                        resp.data = JSON.parseObject(responseData, AddJobInfo::class.java)
                        mView?.hideLoading()
                        mView?.addMission(resp)
                    } catch (e: Exception) {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                        mView?.hideLoading()
                        mView?.addMission(BaseResp<AddJobInfo>())
                    }
                } else {
                    MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                    mView?.hideLoading()
                    mView?.addMission(BaseResp<AddJobInfo>())
                }
            }

            // response is nullable, so the safe calls log the text "null" when there is no
            // response or no exception on it.
            override fun onError(response: Response<String>?) {
                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                mView?.hideLoading()
                mView?.addMission(BaseResp<AddJobInfo>())
            }
        })
    }



    /** Returns true when [currentTime] is not later than [date], both parsed with [mFormat]. */
    @SuppressLint("SimpleDateFormat")
    fun compareTimeToCurrentTime(currentTime: String, date: String, mFormat: String): Boolean {
        // A new SimpleDateFormat is made per call, so no format instance is shared between
        // callers.
        val dateFormat = SimpleDateFormat(mFormat)
        var curDate : Date?= null
        var compareDate : Date? = null
        try {
            // Both strings are parsed in one try, so if the first fails the second is not
            // attempted; either failure leaves a null and the method returns false.
            curDate = dateFormat.parse(currentTime)
            compareDate = dateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // With mFormat "HH:mm", "08:30" against "09:00" gives true, and equal times also give true
        // because the test is <=.
        return curDate != null && compareDate != null && curDate.time <= compareDate.time
    }

    /**
     * Works like addMission with cronJobId added to the form; its result also goes to the view's
     * addMission, so the view gets add and update replies through one method.
     */
    fun updateMission(
        status: String,
        startTime: String,
        endTime: String,
        effectStartTime: String,
        effectEndTime: String,
        className: String,
        playing: String,
        userName: String,
        cronJobId: String
    ) {
        mView?.showLoading()
        val params = HttpParams().apply {
            put("status", status)
            put("startTime", startTime)
            put("endTime", endTime)
            put("effectStartTime", effectStartTime)
            put("effectEndTime", effectEndTime)
            put("className", className)
            put("playing", playing)
            put("userName", userName)
            put("cronJobId", cronJobId)
        }

        val realUrl = "http://api.holo.example:8088/User/updateCronJob"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$params")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(object : StringCallback() {
            // Each branch of this callback matches the corresponding one in addMission's callback.
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful) {
                    val responseData = response.body()
                    if (TextUtils.isEmpty(responseData)) {
                        mView?.hideLoading()
                        mView?.addMission(BaseResp<AddJobInfo>())
                        return
                    }

                    try {
                        MyLog.e(TAG, "$realUrl ----- $responseData")
                        val resp = BaseResp<AddJobInfo>()
                        resp.data = JSON.parseObject(responseData, AddJobInfo::class.java)
                        mView?.hideLoading()
                        mView?.addMission(resp)
                    } catch (e: Exception) {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                        mView?.hideLoading()
                        mView?.addMission(BaseResp<AddJobInfo>())
                    }
                } else {
                    MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                    mView?.hideLoading()
                    mView?.addMission(BaseResp<AddJobInfo>())
                }
            }

            override fun onError(response: Response<String>?) {
                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                mView?.hideLoading()
                mView?.addMission(BaseResp<AddJobInfo>())
            }
        })
    }

}
