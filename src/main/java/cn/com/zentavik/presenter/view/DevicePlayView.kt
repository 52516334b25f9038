package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.DisplayFileInfo

/**
 * Item actions on DisplayFileInfo rows: delete, click, open the menu and set the play count, where
 * the count arrives as a String.
 */
interface DevicePlayView {

    fun onDelete(name: DisplayFileInfo)

    fun onSetPlayCount(item: DisplayFileInfo, playCount: String)

    fun onItemClick(name: DisplayFileInfo)

    fun onOpenMenu(displayFileInfo: DisplayFileInfo)
}
