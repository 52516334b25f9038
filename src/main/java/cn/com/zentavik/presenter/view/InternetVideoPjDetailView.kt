/*
 * A subset of the play-file result callbacks: listing, renaming and deleting play files and
 * updating the display file.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface InternetVideoPjDetailView : BaseView {

    fun onGetPlayFileList(result: BaseResp<GetPlayFileInfo>)

    /**
     * The file's uiCode and new name come back with the generic result, as in
     * InternetUpdatePlayFileView.
     */
    fun onRenameFile(result: BaseResp<ResponseCommonInfo>, uiCode: String, newFileName: String)

    fun onDeletePlayFile(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateDisplayFile(result: BaseResp<ResponseCommonInfo>)
}
