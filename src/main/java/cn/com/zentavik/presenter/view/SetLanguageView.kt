package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 语言设置 activity view
 */
interface SetLanguageView : BaseView{

}
