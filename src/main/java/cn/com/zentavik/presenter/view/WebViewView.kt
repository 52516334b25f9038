package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * webview 界面view
 */
interface WebViewView : BaseView{

}
