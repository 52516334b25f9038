/*
 * Sends the cloud requests behind an internet video project list screen: formatting a device,
 * listing and deleting play files, creating, renaming and deleting cloud groups, uploading media
 * and reporting the upload's outcome, and pushing play files to a device. Every method follows one
 * pattern: it fills an OkGo HttpParams form, logs the URL and the form, then posts the form and
 * hands the reply to a dedicated callback object. Each callback is built with this presenter, the
 * URL and the class the reply is parsed into. Requests are tagged with the attached view, so OkGo
 * can cancel them together by that tag. Apart from showLoading, only newUploadFile calls the view
 * directly, when its file is missing; in every other case the callbacks receive the results.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo
import cn.com.zentavik.presenter.view.InternetVideoPjListView
import cn.com.zentavik.utils.MyLog

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File

/**
 * Declares no fields, so each call builds its request from its own arguments alone and calls do
 * not depend on one another's order.
 */
class InternetVideoPjListPresenter : BasePresenter<InternetVideoPjListView>() {

    /**
     * Asks the server to flag the device for an SD card format, always sending needFormatSd as 1.
     * fileIds is not put in the form; it goes only to the callback. showLoading is reached through
     * !!, so this throws if no view is attached.
     */
    fun formatDevice(userName: String, deviceId: String, fileIds: String) {
        mView!!.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        params.put("needFormatSd", "1")
        // json is the form rendered as a string and serves only the log line below; the same holds
        // in every method here.
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/needFormatSd"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(FormatDeviceCallback(this, realUrl, FormatInfo::class.java, this, fileIds))
    }

    /**
     * Fetches the user's play file list from the User endpoint with only the name and version
     * flag; no paging or group filter is sent, unlike the overload below.
     */
    fun getPlayFile(userName: String, isVersion: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("isVersion", isVersion)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/getUiListIsVersion"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(GetPlayFileCallback(this, realUrl, GetPlayFileInfo::class.java, this))
    }

    /**
     * Paged play file list from the Effect endpoint, filtered by effect group. start is sent
     * unchanged as the first row index and length as the row count. The order is fixed at 0.
     */
    fun getPlayFile(userName: String, isVersion: String, effGroupID: String, start: Int, length: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("isVersion", isVersion)
        params.put("iDisplayStart", start.toString())
        params.put("iDisplayLength", length)
        params.put("effGroupID", effGroupID)
        params.put("order", "0")
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/Effect/getUiListIsVersion"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(GetPlayFileEffectCallback(this, realUrl, GetPlayFileInfo::class.java, this))
    }

    /**
     * Lists the user's cloud groups from the User endpoint, putting only userName in the form and
     * parsing the reply as CloudGroupInfo.
     */
    fun getCloudGroupList(userName: String, effectGroupType: String) {
        val params = HttpParams()
        params.put("userName", userName)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/groupEffectList"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(CloudGroupListCallback(this, realUrl, CloudGroupInfo::class.java))
    }

    /**
     * Paged group list from the Effect endpoint. page counts from zero and is turned into a row
     * offset: page 2 with limit 20 sends iDisplayStart 40 and iDisplayLength 20.
     */
    fun getCloudGroupList(userName: String, effectGroupType: String, page: Int, limit: Int) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("effectGroupType", effectGroupType)
        params.put("iDisplayStart", (page * limit).toString())
        params.put("iDisplayLength", limit.toString())
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/Effect/groupEffectList"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(EffectGroupListCallback(this, realUrl, InternetGroupInfo::class.java, this))
    }

    /**
     * Deletes a group by id and name. Because it uses mView?., a missing view only skips the
     * loading indicator and the request is still sent. The list item is handed to the callback
     * alongside the reply.
     */
    fun deleteCloudGroup(userName: String, groupId: String, groupName: String, item: InternetGroupInfo.AaDataBean) {
        mView?.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("groupId", groupId)
        params.put("groupName", groupName)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/delGroupEffect"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(DeleteCloudGroupCallback(this, realUrl, ResponseCommonInfo::class.java, this, item))
    }

    /**
     * Deletes one play file, identified by its uiCode.
     */
    fun deletePlayFile(userName: String, uiCode: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("uiCode", uiCode)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/deleteUi"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(DeletePlayFileCallback(this, realUrl, ResponseCommonInfo::class.java, this))
    }

    /**
     * Renames a group. The id and the new name are sent, and both are also given to the callback.
     */
    fun updateCloudGroupName(userName: String, groupId: String, groupName: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("groupId", groupId)
        params.put("groupName", groupName)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/updateGroupEffectName"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(UpdateCloudGroupNameCallback(this, realUrl, ResponseCommonInfo::class.java, this, groupId, groupName))
    }

    /**
     * Posts only userName to the uploadMediaFile endpoint and parses the reply as
     * UpdateMediaFileInfo; no file is attached here, unlike newUploadFile.
     */
    fun updateMediaFile(userName: String) {
        val params = HttpParams()
        params.put("userName", userName)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/uploadMediaFile"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(UpdateMediaFileCallback(this, realUrl, UpdateMediaFileInfo::class.java, this))
    }

    /**
     * Multipart upload of a local file. progress defaults to a no-op and is given to the callback
     * together with the URL. The file must exist before any request is built.
     */
    fun newUploadFile(userName: String, isVersion: String, mediaGroup: String, filePath: String, progress: (Float) -> Unit = {}) {
        val params = HttpParams()
        params.put("userName", userName)    //用户名
        params.put("isVersion", isVersion)
        params.put("mediaGroup", mediaGroup)
        val url = "http://api.server.example:8088/User/uploadfile"
        val file = File(filePath)
        if (!file.exists()) {
            // Report an empty response to the view when the local file is missing
            MyLog.e("meixi", "$TAG -- $url -- 结果：文件不存在：$filePath")
            mView?.onNewUploadFile(BaseResp())
            return
        }
        MyLog.e(TAG, "uploadUrl==$url")
        MyLog.e(TAG, "uploadParams==$params")
        MyLog.e(TAG, "uploadFile==$filePath")
        // The file part and its bare name are added next to the form fields; for
        // /sdcard/a/clip.mp4, fileName is clip.mp4.
        OkGo.post<String>(url).tag(mView)
                .params(params)
                .params("file", file)
                .params("fileName", file.name)
                .execute(NewUploadFileCallback(this, url, progress, ResponseCommonInfo::class.java, this))
    }

    /**
     * Reports a failed upload for the given uiCode.
     */
    fun updateMediaFileFail(userName: String, uiCode: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("uiCode", uiCode)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/uploadMediaFail"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(UpdateMediaFileFailCallback(this, realUrl, ResponseCommonInfo::class.java, this))
    }

    /**
     * Reports a finished upload, sending the stored file name, the resource name, the version flag
     * and the media group along with uiCode.
     */
    fun updateMediaFileSuccess(userName: String, uiCode: String, fileName: String, resourcesName: String, isVersion: String, mediaGroup: String) {
        val params = HttpParams()
        params.put("userName", userName)
        params.put("uiCode", uiCode)
        params.put("fileName", fileName)
        params.put("resourcesName", resourcesName)
        params.put("isVersion", isVersion)
        params.put("mediaGroup", mediaGroup)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/uploadMediaSuccessIsVersion"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(UpdateMediaFileSuccessCallback(this, realUrl, ResponseCommonInfo::class.java, this))
    }

    /**
     * Creates a cloud group of the given type; the reply is parsed as AddGroupInfo.
     */
    fun addCloudGroup(userName: String, groupName: String, effectGroupType: String) {
        val params = HttpParams()
        params.put("userName", userName)   //用户名
        params.put("groupName", groupName)
        params.put("effectGroupType", effectGroupType)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/addGroupEffect"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(AddCloudGroupCallback(this, realUrl, AddGroupInfo::class.java, this))
    }

    /**
     * Pushes a display image to a device through the upgradeDeviceUiSplit endpoint, with no format
     * flag. Like formatDevice, it throws through !! when no view is attached.
     */
    fun updatePlayFilePJ(userName: String, deviceId: String, displayImageId: String) {
        mView!!.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        params.put("displayImageId", displayImageId)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/upgradeDeviceUiSplit"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(UpdatePlayFilePJCallback(this, realUrl, ResponseCommonInfo::class.java, this))
    }

    /**
     * Same kind of push, but through upgradeDeviceUi, and the caller decides needFormatSd, whereas
     * formatDevice always sends 1. It also throws through !! when no view is attached.
     */
    fun updatePlayFile(userName: String, deviceId: String, displayImageId: String, needFormatSd: String) {
        mView!!.showLoading()
        val params = HttpParams()
        params.put("userName", userName)
        params.put("deviceId", deviceId)
        params.put("displayImageId", displayImageId)
        params.put("needFormatSd", needFormatSd)
        val json = params.toString()
        val realUrl = "http://api.server.example:8088/User/upgradeDeviceUi"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$json")
        OkGo.post<String>(realUrl).tag(mView).params(params).execute(UpdatePlayFileCallback(this, realUrl, ResponseCommonInfo::class.java, this))
    }

}
