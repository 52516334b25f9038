/*
 * Callbacks for a screen of cloud groups and their play files that mix network results with UI
 * actions. The BaseResp methods report group and file operations, media upload steps and format
 * info. clickGroupItem, renameGroup, deleteGroup and onSendGroupFile take an
 * InternetGroupInfo.AaDataBean directly, with no result wrapper.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo

interface InternetVideoPjListView : BaseView {

    fun onGetCloudGroupList(result: BaseResp<InternetGroupInfo>)

    /**
     * Adding a group returns AddGroupInfo rather than the InternetGroupInfo used for listing.
     */
    fun onAddCloudGroup(result: BaseResp<AddGroupInfo>)

    fun onRenameGroup(result: BaseResp<ResponseCommonInfo>, groupId: String, newName: String)

    /**
     * Deletion receives the group bean as well as the result, so the view knows which entry was
     * removed.
     */
    fun onDeleteGroup(result: BaseResp<ResponseCommonInfo>, item: InternetGroupInfo.AaDataBean)

    fun onGetPlayFileList(result: BaseResp<GetPlayFileInfo>)

    fun onSendGroupFile(info: InternetGroupInfo.AaDataBean)

    fun onDeletePlayFile(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateMediaFile(result: BaseResp<UpdateMediaFileInfo>)

    fun onUpdateMediaFileFail(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateMediaFileSuccess(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateDisplayFile(result: BaseResp<ResponseCommonInfo>)

    fun onNewUploadFile(result: BaseResp<ResponseCommonInfo>)

    /**
     * fileIds arrives as a single String beside the format info.
     */
    fun onFormatInfo(result: BaseResp<FormatInfo>, fileIds: String)

    fun clickGroupItem(item: InternetGroupInfo.AaDataBean)

    fun renameGroup(item: InternetGroupInfo.AaDataBean)

    fun deleteGroup(item: InternetGroupInfo.AaDataBean)
}
