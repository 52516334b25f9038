package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.DisplayFileInfo

/**
 * Row actions for DisplayFileInfo items. Unlike the other actions, rename takes only the new name
 * string and not the item.
 */
interface DisplayControlView {

    fun delete(displayFileInfo: DisplayFileInfo)

    fun rename(name: String)

    fun onItemClick(displayFileInfo: DisplayFileInfo)

    fun onOpenMenu(displayFileInfo: DisplayFileInfo)

    fun onPlayCount(displayFileInfo: DisplayFileInfo, playCount: String)
}
