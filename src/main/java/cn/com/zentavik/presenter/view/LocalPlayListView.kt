package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 本地播放列表view
 */
interface LocalPlayListView : BaseView {
}
