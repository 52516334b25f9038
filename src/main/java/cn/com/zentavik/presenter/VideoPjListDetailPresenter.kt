/*
 * Presenter typed to VideoPjListDetailView, adding nothing beyond BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.VideoPjListDetailView

class VideoPjListDetailPresenter : BasePresenter<VideoPjListDetailView>() {
}
