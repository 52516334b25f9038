package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.LogoutInfo
import cn.com.zentavik.bean.info.Storage_SpaceBean

/**
 * 个人中心View
 */
interface PersonalView : BaseView{

    /**
     * 获取云设备列表
     */
    fun onGetDeviceList(baseResp: BaseResp<DeviceListInfo>)

    /**
     * 获取云存储空间
     */
    fun onGetStorage(baseResp: BaseResp<Storage_SpaceBean>)

    /**
     * 退出登录
     */
    fun onLogout(baseResp: BaseResp<LogoutInfo>)

}
