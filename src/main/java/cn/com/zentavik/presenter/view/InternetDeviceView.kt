/*
 * Result callbacks for managing a single device. They cover format info, power control, unbinding
 * and updating, group and name changes, onGetQuickly, and getting or setting a BluePowerInfo
 * value. Most acknowledgements use ResponseCommonInfo, while reads return their own info types.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.BluePowerInfo
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.bean.info.GroupList
import cn.com.zentavik.bean.info.QuicklyInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface InternetDeviceView : BaseView {

    fun onFormatInfo(result: BaseResp<FormatInfo>)

    fun onControlPower(result: BaseResp<ControlPowerInfo>)

    fun onUnbindDevice(result: BaseResp<ResponseCommonInfo>)

    fun onUpdateDevice(result: BaseResp<ResponseCommonInfo>)

    /**
     * The group id is passed along with the GroupList result for the view to use when the reply
     * arrives.
     */
    fun onUpdateGroupInfo(result: BaseResp<GroupList>, groupId: String)

    /**
     * The new device name is passed back beside the result, because ResponseCommonInfo is generic
     * and carries no field for it.
     */
    fun onUpdateDeviceName(result: BaseResp<ResponseCommonInfo>, deviceNewName: String)

    fun onGetQuickly(result: BaseResp<QuicklyInfo>)

    fun onGetValue(result: BaseResp<BluePowerInfo>)

    fun onSetValue(result: BaseResp<ResponseCommonInfo>)
}
