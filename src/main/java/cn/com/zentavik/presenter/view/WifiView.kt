package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * WiFi 界面view
 */
interface WifiView : BaseView{

}
