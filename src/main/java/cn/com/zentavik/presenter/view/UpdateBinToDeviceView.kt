package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 本地端 发送bin 到全息设备
 */
interface UpdateBinToDeviceView : BaseView {
}
