/*
 * Ties VideoSelectView to BasePresenter; no members are declared here.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.VideoSelectView

class VideoSelectPresenter: BasePresenter<VideoSelectView>() {


}
