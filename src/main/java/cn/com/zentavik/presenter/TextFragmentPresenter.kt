/*
 * Presenter typed to TextFragmentView, adding nothing beyond BasePresenter's behaviour.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.TextFragmentView

class TextFragmentPresenter : BasePresenter<TextFragmentView>() {

}
