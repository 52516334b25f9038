/*
 * Callbacks for a group's device list and for power control. onControlPower also receives the
 * device id and the power value, both as strings.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.DeviceListInfo

interface GroupDeviceListView : BaseView {

    fun onControlPower(result: BaseResp<ControlPowerInfo>, deviceId: String, devicePower: String)

    fun getDeviceList(result: BaseResp<DeviceListInfo>)
}
