/*
 * Ties UpdateBinToLocalView to BasePresenter without adding members of its own.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.UpdateBinToLocalView

class UpdateBinToLocalPresenter : BasePresenter<UpdateBinToLocalView>() {

}
