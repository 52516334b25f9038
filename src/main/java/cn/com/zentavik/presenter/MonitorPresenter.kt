/*
 * Binds a MonitorView to BasePresenter without adding requests or state.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.MonitorView

class MonitorPresenter : BasePresenter<MonitorView>() {
}
