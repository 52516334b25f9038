package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 升级bin 文件页Ativity view
 */
interface UpdateBinView : BaseView {

}
