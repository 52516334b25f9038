/*
 * Callbacks through which a presenter delivers a device list and the result of adding a device to
 * a mission.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface AddMissionDeviceView : BaseView {

    fun getDeviceList(result: BaseResp<DeviceListInfo>)

    fun addDeviceToMission(result: BaseResp<ResponseCommonInfo>)
}
