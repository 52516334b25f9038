package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 设备监控 activity view
 */
interface MonitorView : BaseView{

}
