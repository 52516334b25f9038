/*
 * Binds DeviceModelListView to a BasePresenter, adding no behavior of its own.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.DeviceModelListView

class DeviceModelListPresenter : BasePresenter<DeviceModelListView>() {

}
