package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 视频下载 activity view
 */
interface VideoSelectView : BaseView{

}
