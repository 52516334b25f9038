package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * update 发送文件 选择设备 界面 view
 */
interface UpdatePlayFileToDeviceView : BaseView {

}
