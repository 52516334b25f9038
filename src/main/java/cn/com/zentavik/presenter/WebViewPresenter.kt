/*
 * Presenter bound to WebViewView; it declares nothing beyond BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.WebViewView

class WebViewPresenter : BasePresenter<WebViewView>() {
}
