package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 用户 界面view
 */
interface UserView : BaseView{

}
