package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.LocalVideoPjListInfo

/**
 * 本地 Video Project列表
 */
interface VideoPjListView : BaseView {
    /**
     * 点击item
     */
    fun onClickItem(item: LocalVideoPjListInfo)

    /**
     * 点击item 进入播放界面
     */
    fun onItemSend(item: LocalVideoPjListInfo)

    /**
     * 重命名组
     */
    fun renameGroup(item: LocalVideoPjListInfo)

    /**
     * 删除组
     */
    fun deleteGroup(item: LocalVideoPjListInfo)

}
