package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 播放页 activity view
 */
interface PlayModeView : BaseView{

}
