package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 本地端 更新升级bin 文件 view
 */
interface UpdateBinToLocalView : BaseView {

}
