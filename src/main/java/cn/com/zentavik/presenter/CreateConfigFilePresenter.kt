/*
 * Presenter for CreateConfigFileView, with an empty body beyond BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.CreateConfigFileView

class CreateConfigFilePresenter : BasePresenter<CreateConfigFileView>() {

}
