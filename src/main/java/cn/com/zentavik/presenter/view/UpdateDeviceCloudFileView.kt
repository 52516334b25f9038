package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 全息设备云端 更新bin to 全息设备云端
 */
interface UpdateDeviceCloudFileView : BaseView {

}
