package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 文字 fragment view
 */
interface TextFragmentView : BaseView {

}
