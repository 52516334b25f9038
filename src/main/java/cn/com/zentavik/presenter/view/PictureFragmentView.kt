package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 图片 fragment view
 */
interface PictureFragmentView : BaseView {

}
