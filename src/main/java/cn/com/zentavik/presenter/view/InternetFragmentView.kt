/*
 * Callbacks for a screen that lists devices and groups. They cover loading both lists, switching a
 * device's power, and adding, renaming or deleting groups. Rename and delete both return
 * GroupList, and add returns AddGroupInfo.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.GroupList

interface InternetFragmentView : BaseView {

    fun getDeviceList(result: BaseResp<DeviceListInfo>)

    fun getGroupList(result: BaseResp<GroupInfo>)

    /**
     * The device id and the power string are passed with the reply, as in GroupDeviceListView.
     */
    fun onControlPower(result: BaseResp<ControlPowerInfo>, deviceId: String, devicePower: String)

    fun onAddGroup(result: BaseResp<AddGroupInfo>)

    fun onRenameGroup(result: BaseResp<GroupList>)

    fun onDeleteGroup(result: BaseResp<GroupList>)
}
