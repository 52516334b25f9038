/*
 * Binds LocalPlayListView to BasePresenter and adds no behavior of its own.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.LocalPlayListView

public class LocalPlayListPresenter : BasePresenter<LocalPlayListView>() {
}
