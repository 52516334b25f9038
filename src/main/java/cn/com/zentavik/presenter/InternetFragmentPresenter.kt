/*
 * Sends group-management and device-power requests over HTTP and hands each reply to an
 * InternetFragmentView. Every public method builds form parameters, logs them, creates a
 * StringCallback inside a let block and posts it with OkGo, tagged with the current view. Each
 * callback wraps the reply in a fresh BaseResp and sets its data only when the body is non-empty
 * and fastjson parses it into the expected bean. Empty bodies, parse failures, unsuccessful
 * responses and errors all deliver a BaseResp with no data assigned, so the view has to check data
 * itself. Four methods pair showLoading with hideLoading on every callback path; the two list
 * fetches show no indicator.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.GroupList
import cn.com.zentavik.presenter.view.InternetFragmentView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Every view call goes through mView with a safe call, so if mView is null when a reply arrives,
 * that reply is dropped without an error.
 */
class InternetFragmentPresenter : BasePresenter<InternetFragmentView>() {

    /**
     * 创建群组
     */
    fun addGroupName(userName: String, groupName: String) {
        // The indicator is raised before the request is built, and each branch of both callbacks
        // below calls hideLoading before onAddGroup, so every callback path closes it.
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("groupName", groupName)

        // let on the presenter only builds and returns the callback object, and that result is
        // never null. The following ?.let therefore always runs and posts the request with this
        // callback. The two log lines run once, at build time, before anything is sent.
        let {
            MyLog.e(TAG, "realUrl==http://api.example:8088/User/addGroup")
            MyLog.e(TAG, "json==${params}")
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var mResp: BaseResp<AddGroupInfo>
                    // The else branch handles a response OkGo reports as unsuccessful: it logs the
                    // response message and still notifies the view with an empty BaseResp.
                    if (response.isSuccessful) {
                        val result = response.body()
                        // TextUtils.isEmpty treats both null and "" as empty, so neither value
                        // reaches fastjson. The method returns early here so the try block below
                        // never runs for a blank body.
                        if (TextUtils.isEmpty(result)) {
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onAddGroup(mResp)
                            return
                        }
                        // Any exception thrown by fastjson lands in the catch. The catch replaces
                        // mResp with a new empty one, so this path still ends in a single
                        // onAddGroup call with no data.
                        try {
                            MyLog.e(TAG, "http://api.example:8088/User/addGroup ----- $result")
                            mResp = BaseResp()
                            // A body that fastjson can map onto AddGroupInfo becomes mResp.data. A
                            // body that is not valid JSON throws here, before data is assigned.
                            val info = JSON.parseObject(result, AddGroupInfo::class.java)
                            mResp.data = info
                            mView?.hideLoading()
                            mView?.onAddGroup(mResp)
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- http://api.example:8088/User/addGroup -- 结果：${e.message}")
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onAddGroup(mResp)
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- http://api.example:8088/User/addGroup -- 结果：${response.message()}")
                        mResp = BaseResp()
                        mView?.hideLoading()
                        mView?.onAddGroup(mResp)
                    }
                }

                // Network and request failures arrive here. The response itself may be null, so
                // its exception message is read with safe calls, and the view still receives an
                // empty BaseResp.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- http://api.example:8088/User/addGroup -- 结果：${response?.exception?.message}")
                    val mResp: BaseResp<AddGroupInfo> = BaseResp()
                    mView?.hideLoading()
                    mView?.onAddGroup(mResp)
                }
            }
        }?.let {
            // Using the view as the OkGo tag groups this request with the others issued for the
            // same view, so OkGo's tag-based cancellation can stop them together.
            OkGo.post<String>("http://api.example:8088/User/addGroup")
                .tag(mView)
                .params(params)
                .execute(it)
        }
    }

    /**
     * 获得群组列表
     */
    fun getGroupList(userName: String) {
        // Unlike the group-changing methods, this fetch calls neither showLoading nor hideLoading,
        // so it runs without a loading indicator.
        val params = HttpParams()
        params.put("userName", userName)

        let {
            MyLog.e(TAG, "realUrl==http://api.example:8088/User/groupList")
            MyLog.e(TAG, "json==${params}")
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var mResp: BaseResp<GroupInfo>
                    if (response.isSuccessful) {
                        val result = response.body()
                        // This uses the same blank-body early exit as addGroupName, but it only
                        // calls getGroupList, because no indicator was raised.
                        if (TextUtils.isEmpty(result)) {
                            mResp = BaseResp()
                            mView?.getGroupList(mResp)
                            return
                        }
                        try {
                            MyLog.e(TAG, "http://api.example:8088/User/groupList ----- $result")
                            mResp = BaseResp()
                            // When parsing succeeds, the view's getGroupList receives GroupInfo as
                            // data. Every other path hands it an empty BaseResp.
                            val info = JSON.parseObject(result, GroupInfo::class.java)
                            mResp.data = info
                            mView?.getGroupList(mResp)
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- http://api.example:8088/User/groupList -- 结果：${e.message}")
                            mResp = BaseResp()
                            mView?.getGroupList(mResp)
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- http://api.example:8088/User/groupList -- 结果：${response.message()}")
                        mResp = BaseResp()
                        mView?.getGroupList(mResp)
                    }
                }

                // On a transport error the view still gets one getGroupList call, so it cannot
                // tell an error from an empty body unless it inspects data.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- http://api.example:8088/User/groupList -- 结果：${response?.exception?.message}")
                    val mResp: BaseResp<GroupInfo> = BaseResp()
                    mView?.getGroupList(mResp)
                }
            }
        }?.let {
            OkGo.post<String>("http://api.example:8088/User/groupList")
                .tag(mView)
                .params(params)
                .execute(it)
        }
    }

    /**
     * 删除群组
     */
    fun deleteGroup(userName: String, groupName: String, groupId: String) {
        // The indicator raised here is closed on every callback path before onDeleteGroup.
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("groupName", groupName)
        // userName, groupName and groupId are all sent, and the server must accept that
        // combination.
        params.put("groupId", groupId)

        let {
            MyLog.e(TAG, "realUrl==http://api.example:8088/User/delGroup")
            MyLog.e(TAG, "json==${params}")
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var mResp: BaseResp<GroupList>
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (TextUtils.isEmpty(result)) {
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onDeleteGroup(mResp)
                            return
                        }
                        try {
                            MyLog.e(TAG, "http://api.example:8088/User/delGroup ----- $result")
                            mResp = BaseResp()
                            // The delete reply is parsed as GroupList, the same bean
                            // updateGroupName expects, so a change to GroupList affects both
                            // callbacks.
                            val info = JSON.parseObject(result, GroupList::class.java)
                            mResp.data = info
                            mView?.hideLoading()
                            mView?.onDeleteGroup(mResp)
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- http://api.example:8088/User/delGroup -- 结果：${e.message}")
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onDeleteGroup(mResp)
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- http://api.example:8088/User/delGroup -- 结果：${response.message()}")
                        mResp = BaseResp()
                        mView?.hideLoading()
                        mView?.onDeleteGroup(mResp)
                    }
                }

                // Even when the response is null, the view gets hideLoading followed by
                // onDeleteGroup with no data.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- http://api.example:8088/User/delGroup -- 结果：${response?.exception?.message}")
                    val mResp: BaseResp<GroupList> = BaseResp()
                    mView?.hideLoading()
                    mView?.onDeleteGroup(mResp)
                }
            }
        }?.let {
            OkGo.post<String>("http://api.example:8088/User/delGroup")
                .tag(mView)
                .params(params)
                .execute(it)
        }
    }

    /**
     * 重命名群组
     */
    fun updateGroupName(userName: String, groupName: String, groupId: String) {
        // The loading and callback pattern matches deleteGroup: hideLoading always runs before
        // onRenameGroup.
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("groupName", groupName)
        // The parameter set is identical to deleteGroup's; only the endpoint path differs.
        params.put("groupId", groupId)

        let {
            MyLog.e(TAG, "realUrl==http://api.example:8088/User/updateGroupName")
            MyLog.e(TAG, "json==${params}")
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var mResp: BaseResp<GroupList>
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (TextUtils.isEmpty(result)) {
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onRenameGroup(mResp)
                            return
                        }
                        try {
                            MyLog.e(TAG, "http://api.example:8088/User/updateGroupName ----- $result")
                            mResp = BaseResp()
                            // A parsed GroupList becomes data. Any parse exception leaves the view
                            // with an empty BaseResp instead.
                            val info = JSON.parseObject(result, GroupList::class.java)
                            mResp.data = info
                            mView?.hideLoading()
                            mView?.onRenameGroup(mResp)
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- http://api.example:8088/User/updateGroupName -- 结果：${e.message}")
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onRenameGroup(mResp)
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- http://api.example:8088/User/updateGroupName -- 结果：${response.message()}")
                        mResp = BaseResp()
                        mView?.hideLoading()
                        mView?.onRenameGroup(mResp)
                    }
                }

                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- http://api.example:8088/User/updateGroupName -- 结果：${response?.exception?.message}")
                    val mResp: BaseResp<GroupList> = BaseResp()
                    mView?.hideLoading()
                    // onRenameGroup is the only result channel, whether the request succeeded or
                    // failed.
                    mView?.onRenameGroup(mResp)
                }
            }
        }?.let {
            OkGo.post<String>("http://api.example:8088/User/updateGroupName")
                .tag(mView)
                .params(params)
                .execute(it)
        }
    }

    /**
     * 开关机
     */
    fun controlDevicePower(userName: String, deviceId: String, devicePower: String) {
        // hideLoading runs on every callback path before onControlPower.
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        // Only the exact string "1" selects devicePowerOn. Any other value, including null-safe
        // comparisons against "0" or "", sends devicePowerOff. Example: devicePower "1" posts
        // userName, deviceId and devicePowerOn=1, while devicePower "0" posts userName, deviceId
        // and devicePowerOff=1.
        if ("1" == devicePower) {
            params.put("devicePowerOn", "1")
        } else {
            params.put("devicePowerOff", "1")
        }

        let {
            MyLog.e(TAG, "realUrl==http://api.example:8088/User/devicePower")
            MyLog.e(TAG, "json==${params}")
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var mResp: BaseResp<ControlPowerInfo>
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (TextUtils.isEmpty(result)) {
                            mResp = BaseResp()
                            mView?.hideLoading()
                            // deviceId and devicePower are captured from the method arguments and
                            // passed back on every path. This lets the view match a reply to the
                            // device and requested state, even when no data was parsed.
                            mView?.onControlPower(mResp, deviceId, devicePower)
                            return
                        }
                        try {
                            MyLog.e(TAG, "http://api.example:8088/User/devicePower ----- $result")
                            mResp = BaseResp()
                            // A parsed ControlPowerInfo is attached as data. If parsing fails, the
                            // catch still calls onControlPower with the same deviceId and
                            // devicePower.
                            val info = JSON.parseObject(result, ControlPowerInfo::class.java)
                            mResp.data = info
                            mView?.hideLoading()
                            mView?.onControlPower(mResp, deviceId, devicePower)
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- http://api.example:8088/User/devicePower -- 结果：${e.message}")
                            mResp = BaseResp()
                            mView?.hideLoading()
                            mView?.onControlPower(mResp, deviceId, devicePower)
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- http://api.example:8088/User/devicePower -- 结果：${response.message()}")
                        mResp = BaseResp()
                        mView?.hideLoading()
                        mView?.onControlPower(mResp, deviceId, devicePower)
                    }
                }

                // Errors report the requested state, not a confirmed one, so the view should not
                // treat devicePower as applied unless data says so.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- http://api.example:8088/User/devicePower -- 结果：${response?.exception?.message}")
                    val mResp: BaseResp<ControlPowerInfo> = BaseResp()
                    mView?.hideLoading()
                    mView?.onControlPower(mResp, deviceId, devicePower)
                }
            }
        }?.let {
            // Which of devicePowerOn or devicePowerOff is present was decided above, before the
            // callback was built.
            OkGo.post<String>("http://api.example:8088/User/devicePower")
                .tag(mView)
                .params(params)
                .execute(it)
        }
    }

    /**
     * 获得新版设备列表
     */
    fun getNewDeviceList(userName: String) {
        // Like getGroupList, this fetch shows no loading indicator, and its callback never calls
        // hideLoading.
        val params = HttpParams()
        params.put("userName", userName)
        // These four values are constant, so calls differ only by userName. Changing the listing
        // range or filters means editing these lines.
        params.put("iDisplayStart", "0")
        params.put("iDisplayLength", "1000")
        params.put("deviceCode", "")
        params.put("groupID", "0")

        let {
            MyLog.e(TAG, "realUrl==http://api.example:8088/User/groupDeviceList")
            MyLog.e(TAG, "json==${params}")
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var mResp: BaseResp<DeviceListInfo>
                    if (response.isSuccessful) {
                        val result = response.body()
                        // A blank body is still reported through getDeviceList, with an empty
                        // BaseResp.
                        if (TextUtils.isEmpty(result)) {
                            mResp = BaseResp()
                            mView?.getDeviceList(mResp)
                            return
                        }
                        try {
                            MyLog.e(TAG, "http://api.example:8088/User/groupDeviceList ----- $result")
                            mResp = BaseResp()
                            // On success, DeviceListInfo becomes data. The same getDeviceList
                            // callback also receives every failure case with no data assigned.
                            val info = JSON.parseObject(result, DeviceListInfo::class.java)
                            mResp.data = info
                            mView?.getDeviceList(mResp)
                        } catch (e: Exception) {
                            MyLog.e("meixi", "$TAG -- http://api.example:8088/User/groupDeviceList -- 结果：${e.message}")
                            mResp = BaseResp()
                            mView?.getDeviceList(mResp)
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- http://api.example:8088/User/groupDeviceList -- 结果：${response.message()}")
                        mResp = BaseResp()
                        mView?.getDeviceList(mResp)
                    }
                }

                // As in the other methods, a null response is tolerated and the view is still
                // notified once from this path.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- http://api.example:8088/User/groupDeviceList -- 结果：${response?.exception?.message}")
                    val mResp: BaseResp<DeviceListInfo> = BaseResp()
                    mView?.getDeviceList(mResp)
                }
            }
        }?.let {
            // The request is tagged with mView, like every other request in this presenter.
            OkGo.post<String>("http://api.example:8088/User/groupDeviceList")
                .tag(mView)
                .params(params)
                .execute(it)
        }
    }
}
