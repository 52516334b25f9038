/*
 * Result callbacks for a screen that lists play files and cloud groups, renames and deletes them,
 * adds files to groups, and uploads media. Most replies are a plain ResponseCommonInfo.
 * onUpdateMediaFile returns UpdateMediaFileInfo, and separate onUpdateMediaFileFail and
 * onUpdateMediaFileSuccess callbacks report the other upload outcomes.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo

interface InternetUpdatePlayFileView : BaseView {

    fun onGetPlayFileList(result: BaseResp<GetPlayFileInfo>)

    fun onGetCloudGroupList(result: BaseResp<CloudGroupInfo>)

    /**
     * uiCode and newFileName are handed back with the result, since ResponseCommonInfo has no
     * field for which file was renamed.
     */
    fun onRenameFile(result: BaseResp<ResponseCommonInfo>, uiCode: String, newFileName: String)

    fun onDeletePlayFile(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateDisplayFile(result: BaseResp<ResponseCommonInfo>)

    fun onAddFileToGroup(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateMediaFile(result: BaseResp<UpdateMediaFileInfo>)

    fun onUpdateMediaFileFail(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateMediaFileSuccess(result: BaseResp<ResponseCommonInfo>)

    fun onNewUploadFile(result: BaseResp<ResponseCommonInfo>)

    fun onDeleteGroup(result: BaseResp<ResponseCommonInfo>)

    fun onAddCloudGroup(result: BaseResp<ResponseCommonInfo>)

    /**
     * Group renames likewise pass the group id and new name beside the generic result.
     */
    fun onRenameGroup(result: BaseResp<ResponseCommonInfo>, groupId: String, newName: String)
}
