/*
 * Ties VideoEditView to BasePresenter; the class body declares nothing else.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.VideoEditView

class VideoEditPresenter : BasePresenter<VideoEditView>() {

}
