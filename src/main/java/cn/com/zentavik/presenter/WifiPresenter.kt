/*
 * Presenter bound to WifiView; it declares nothing beyond BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.WifiView

class WifiPresenter : BasePresenter<WifiView>() {
}
