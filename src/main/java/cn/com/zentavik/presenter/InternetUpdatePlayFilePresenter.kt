/*
 * Sends the media library's HTTP requests: listing play files, deleting, renaming and pushing them
 * to devices, uploading files and reporting upload results, and managing cloud groups. Every
 * method except getDeviceVersion builds an OkGo HttpParams form, logs the endpoint and parameters,
 * then posts asynchronously. The reply is handled by a dedicated Callback object built from this
 * presenter, the endpoint and a bean class, so results arrive later in those callbacks rather than
 * as return values. Requests are tagged with mView, so OkGo can cancel all of this view's pending
 * requests by that tag. getDeviceVersion is the one synchronous helper and makes no request.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.view.InternetUpdatePlayFileView
import cn.com.zentavik.utils.MyLog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import com.lzy.okgo.model.HttpParams
import java.io.File
import kotlin.jvm.internal.Ref

class InternetUpdatePlayFilePresenter :
    BasePresenter<InternetUpdatePlayFileView>() {

    /**
     * Fetches the whole play-file list with no paging. Unlike the delete and rename calls, it
     * shows no loading state.
     */
    fun getPlayFile(userName: String, isVersion: String) {
        val url = "http://media-server.example:8088/User/getUiListIsVersion"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("isVersion", isVersion)
        }
        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = GetPlayFileForLibraryCallback(this, url, GetPlayFileInfo::class.java, this)
        // execute returns at once. The reply reaches GetPlayFileForLibraryCallback later, off this
        // call's flow, so nothing after this line may rely on the result.
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams)
            .execute(cb)
    }
    /**
     * The paged overload posts to the Effect endpoint instead of the User one and uses its own
     * callback class, so replies to the two overloads are handled separately.
     */
    fun getPlayFile(userName: String, isVersion: String,page: Int,limit:Int) {
        val url = "http://media-server.example:8088/Effect/getUiListIsVersion"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("isVersion", isVersion)
            // The offset is page times limit, so page counts from zero. For example, page 2 with
            // limit 20 sends iDisplayStart "40" and iDisplayLength "20", and page 0 starts at "0".
            put("iDisplayStart", (page*limit).toString())
            put("iDisplayLength", limit.toString())
            put("effGroupID","")
            put("order","1")
        }
        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = GetPlayFileEffectForLibraryCallback(this, url, GetPlayFileInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams)
            .execute(cb)
    }

    fun deletePlayFile(userName: String, uiCode: String) {
        // Loading is shown before the request is sent. Hiding it is left to the callback, because
        // this method returns before any reply arrives.
        mView?.showLoading()
        val url = "http://media-server.example:8088/User/deleteUi"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("uiCode", uiCode)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")

        val cb: Callback<String> = DeletePlayFileForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)
    }

    fun renamePlayFile(userName: String, uiCode: String, newFileName: String) {
        mView?.showLoading()
        val url = "http://media-server.example:8088/User/updateMediaName"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("uiCode", uiCode)
            put("newFileName", newFileName)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")

        // uiCode and newFileName are also handed to the callback, so it has them when the server
        // answers without needing to read the request again.
        val cb: Callback<String> = RenamePlayFileForLibraryCallback(this, url, ResponseCommonInfo::class.java, this,uiCode, newFileName)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)

    }


    /**
     * Asks the server to apply displayImageId to the given device. needFormatSd is sent exactly as
     * the caller passes it, with no checking here.
     */
    fun updatePlayFile(userName: String, deviceId: String, displayImageId: String,needFormatSd : String) {
        mView.showLoading()
        val url = "http://media-server.example:8088/User/upgradeDeviceUi"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("deviceId", deviceId)
            put("displayImageId", displayImageId)
            put("needFormatSd",needFormatSd)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdatePlayFileForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)

    }
    /**
     * Sends the same form as updatePlayFile minus needFormatSd, to the split endpoint, and uses
     * its own callback class.
     */
    fun updatePlayFilePJ(userName: String, deviceId: String, displayImageId: String) {
        mView.showLoading()
        val url = "http://media-server.example:8088/User/upgradeDeviceUiSplit"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("deviceId", deviceId)
            put("displayImageId", displayImageId)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdatePlayFilePJForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)

    }

    /**
     * Only userName is sent. The reply is parsed as UpdateMediaFileInfo rather than the common
     * response bean that most other calls here use.
     */
    fun updateMediaFile(userName: String) {

        val url = "http://media-server.example:8088/User/uploadMediaFile"
        val httpParams = HttpParams().apply {
            put("userName", userName)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdateMediaFileForLibraryCallback(this, url, UpdateMediaFileInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams)
            .execute(cb)
    }

    /**
     * progress defaults to a no-op, so callers that don't track upload progress can leave it out.
     * It is passed to the callback, and any progress reports come from there.
     */
    fun newUploadFile(userName: String,isVersion: String,mediaGroup:String, filePath:String, progress: (Float) -> Unit = {}) {
        val url = "http://media-server.example:8088/User/uploadfile"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("isVersion",isVersion)
            put("mediaGroup",mediaGroup)
        }

        val file = File(filePath)
        // A missing file is reported straight away through onNewUploadFile, with a BaseResp built
        // from null and 1, on the calling thread. No request is made, so callers always hear back
        // through the same view method.
        if (!file.exists()) {
            val k = "$TAG -- $url -- 结果：文件不存在：$filePath"
            MyLog.e("meixi", k)
            val bean = BaseResp<ResponseCommonInfo>(null, 1)
            mView?.onNewUploadFile(bean)
            return
        }

        val k = "uploadUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "uploadParams==$httpParams")
        MyLog.e(TAG, "uploadFile==$filePath")


        val cb: Callback<String> = UploadFileForLibraryCallback(this, url, progress, ResponseCommonInfo::class.java, this)
        // The file is sent as a multipart part named file. Its bare name, with no directories, is
        // sent separately as fileName, for example "clip.mp4" for "/sdcard/a/clip.mp4".
        OkGo.post<String>(url).tag(mView).params(httpParams).params("file", file)
            .params("fileName", file.name)
            .execute(cb)
    }

    /**
     * Sends only userName and uiCode, the same uiCode used by the updateMediaFileSuccess
     * overloads.
     */
    fun updateMediaFileFail(userName: String, uiCode: String) {
        val url = "http://media-server.example:8088/User/uploadMediaFail"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("uiCode", uiCode)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdateMediaFileFailForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams)
            .execute(cb)
    }

    /**
     * Both overloads post to the same endpoint. This one omits mediaGroup and uses
     * UpdateMediaFileSuccessForLibraryCallback, while the next adds mediaGroup and uses the
     * OfGroup callback.
     */
    fun updateMediaFileSuccess(userName: String, uiCode: String, fileName: String, resourcesName: String,isVersion: String) {
        val url = "http://media-server.example:8088/User/uploadMediaSuccessIsVersion"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("uiCode", uiCode)
            put("fileName", fileName)
            put("resourcesName", resourcesName)
            put("isVersion",isVersion)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdateMediaFileSuccessForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams)
            .execute(cb)
    }
    fun updateMediaFileSuccess(userName: String, uiCode: String, fileName: String, resourcesName: String,isVersion: String,mediaGroup:String) {
        val url = "http://media-server.example:8088/User/uploadMediaSuccessIsVersion"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("uiCode", uiCode)
            put("fileName", fileName)
            put("resourcesName", resourcesName)
            put("isVersion",isVersion)
            put("mediaGroup",mediaGroup)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdateMediaFileSuccessOfGroupForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams)
            .execute(cb)
    }

    /**
     * Only userName is sent, and the reply is parsed as CloudGroupInfo.
     */
    fun getCloudGroupList(userName: String,effectGroupType : String) {
        val url = "http://media-server.example:8088/User/groupEffectList"
        val httpParams = HttpParams().apply {
            put("userName", userName)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = GetCloudGroupListForLibraryCallback(this,url, CloudGroupInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)
    }

    /**
     * 添加云端的分组名
     */
    fun addCloudGroup(userName: String,groupName: String,effectGroupType : String) {
        val url = "http://media-server.example:8088/User/addGroupEffect"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("groupName", groupName)
            put("effectGroupType",effectGroupType)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = AddCloudGroupForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(mView).params(httpParams).execute(cb)
    }

    /**
     * 删除云端的分组名
     */
    fun deleteCloudGroup(userName: String,groupId: String,groupName: String) {
        val url = "http://media-server.example:8088/User/delGroupEffect"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("groupId", groupId)
            put("groupName",groupName)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = DeleteCloudGroupForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)
    }

    /**
     * 修改云端的分组名
     */
    fun updateCloudGroupName(userName: String,groupId: String,groupName: String) {
        val url = "http://media-server.example:8088/User/updateGroupEffectName"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("groupId", groupId)
            put("groupName",groupName)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        // groupId and groupName also travel with the callback, so it still has the renamed group's
        // values when the server answers.
        val cb: Callback<String> = UpdateCloudGroupNameForLibraryCallback(this, url, ResponseCommonInfo::class.java, this, groupId, groupName)
        OkGo.post<String>(url).tag(this@InternetUpdatePlayFilePresenter.mView).params(httpParams).execute(cb)
    }

    /**
     * 修改云端的分组文件
     */
    fun updateCloudGroupFile(userName: String,groupId: String,resourcesCode: String) {
        val url = "http://media-server.example:8088/User/updateEffectGroup"
        val httpParams = HttpParams().apply {
            put("userName", userName)
            put("groupId", groupId)
            put("resourcesCode",resourcesCode)
        }

        val k = "realUrl==$url"
        MyLog.e(TAG, k)
        MyLog.e(TAG, "json==$httpParams")
        val cb: Callback<String> = UpdateCloudGroupFileForLibraryCallback(this, url, ResponseCommonInfo::class.java, this)
        OkGo.post<String>(url).tag(mView).params(httpParams).execute(cb)
    }

    fun getDeviceVersion(sys: String): String {
        // Ref.ObjectRef is the mutable box Kotlin uses for captured variables. Sharing the boxes
        // lets the lookup and default objects write the result that is read back on return.
        val value = Ref.ObjectRef<String>()
        // If neither branch writes to value, "0" is returned.
        value.element = "0"
        val version = Ref.ObjectRef<String>()
        // Only the part before the first comma is evaluated
        version.element = sys.split(",")[0]
        // For example, sys "2.1.3,build7" leaves version "2.1.3", and a sys with no comma keeps
        // the whole string. Both objects receive value, and the isNotNull/otherwise pair from the
        // ext package decides which one runs.
        version.element.isNotNull(DeviceVersionCodeLookup(value, version))
            .otherwise(DefaultDeviceVersionCode(value))
        return value.element
    }
}
