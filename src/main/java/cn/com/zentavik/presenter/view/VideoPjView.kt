package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 视频处理 界面view
 */
interface VideoPjView : BaseView {

}
