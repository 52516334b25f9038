package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.LocalPlayInfo

/**
 * 本地播放page view
 */
interface LocalPlayView : BaseView {

    /**
     * 显示视频
     */
    fun showVideo(url: String)

    /**
     * 重命名文件
     */
    fun renameFile(item: LocalPlayInfo)

    /**
     * 删除文件
     */
    fun deleteFile(item: LocalPlayInfo)

    /**
     * 勾选文件
     */
    fun checkFile(item: LocalPlayInfo, isCheck: Boolean)

}
