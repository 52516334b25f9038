/*
 * Callbacks for loading groups and devices and for the result of adding a device to a mission,
 * each wrapped in BaseResp.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface DeviceListView : BaseView {

    fun getGroupList(result: BaseResp<GroupInfo>)

    fun onGetDeviceList(result: BaseResp<DeviceListInfo>)

    fun addDeviceToMission(result: BaseResp<ResponseCommonInfo>)
}
