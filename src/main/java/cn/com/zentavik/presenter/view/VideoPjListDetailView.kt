package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.LocalVideoDetailInfo

/**
 * 本地播放page view
 */
interface VideoPjListDetailView : BaseView {

    /**
     * 显示视频
     */
    fun showVideo(url: String)

    /**
     * 重命名文件
     */
    fun renameFile(item: LocalVideoDetailInfo)

    /**
     * 删除文件
     */
    fun deleteFile(item: LocalVideoDetailInfo)

    /**
     * 勾选文件
     */
    fun checkFile(item: LocalVideoDetailInfo, isCheck: Boolean)

}
