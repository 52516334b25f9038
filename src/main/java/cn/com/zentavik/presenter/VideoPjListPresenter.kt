/*
 * Binds VideoPjListView to BasePresenter with an empty class body.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.VideoPjListView

class VideoPjListPresenter : BasePresenter<VideoPjListView>() {

}
