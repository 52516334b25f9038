package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 视频素材处理完后的编辑 activity view
 */
interface VideoEditView : BaseView{

}
