/*
 * Presenter typed to UpdateDeviceCloudFileView, relying entirely on BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.UpdateDeviceCloudFileView

class UpdateDeviceCloudFilePresenter : BasePresenter<UpdateDeviceCloudFileView>() {

}
