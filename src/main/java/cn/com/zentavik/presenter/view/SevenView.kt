package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 个人中心 界面view
 */
interface SevenView : BaseView{

}
