/*
 * Presenter for UpdateBinToDeviceView; all behaviour comes from BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.UpdateBinToDeviceView

class UpdateBinToDevicePresenter : BasePresenter<UpdateBinToDeviceView>() {

}
