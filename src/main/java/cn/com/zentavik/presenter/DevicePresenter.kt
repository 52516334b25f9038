/*
 * Presenter bound to DeviceView that adds no behavior beyond BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.DeviceView

class DevicePresenter : BasePresenter<DeviceView>()
