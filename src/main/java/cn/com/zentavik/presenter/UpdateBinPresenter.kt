/*
 * Binds UpdateBinView to BasePresenter with no extra methods or state.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.UpdateBinView

class UpdateBinPresenter : BasePresenter<UpdateBinView>() {

}
