/*
 * Binds UpdatePlayFileToDeviceView to BasePresenter, declaring no further methods or state.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.UpdatePlayFileToDeviceView

class UpdatePlayFileToDevicePresenter : BasePresenter<UpdatePlayFileToDeviceView>() {

}
