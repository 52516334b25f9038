/*
 * Result callbacks for a device's play list: fetching it, setting or deleting a displayed file,
 * and setting a play count.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.DevicePlayListInfo
import cn.com.zentavik.bean.info.DisPlayInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface DevicePlayListView : BaseView {

    /**
     * The play name is passed to the view along with the result, naming the entry the call
     * concerned.
     */
    fun onSetDisplay(result: BaseResp<DisPlayInfo>, playName: String)

    /**
     * Deletion also receives the play name, while the result itself is a plain ResponseCommonInfo.
     */
    fun onDeleteDisplay(result: BaseResp<ResponseCommonInfo>, playName: String)

    fun onGetPlayList(result: BaseResp<DevicePlayListInfo>)

    fun onSetPlayCountDisplay(result: BaseResp<ResponseCommonInfo>)
}
