/*
 * Presenter for VideoPjView that inherits everything from BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.VideoPjView

class VideoPjPresenter : BasePresenter<VideoPjView>() {
}
