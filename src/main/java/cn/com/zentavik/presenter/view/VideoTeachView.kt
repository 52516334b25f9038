package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.VideoTeachInfo

/**
 * 云素材详情视频教程列表Activity View
 */
interface VideoTeachView : BaseView{

    /**
     * 获取视频教程列表
     */
    fun onVideoTeachResult(baseResp: BaseResp<VideoTeachInfo>)

}
