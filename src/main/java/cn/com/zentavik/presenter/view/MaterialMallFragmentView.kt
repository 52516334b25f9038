package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.BuyVideoResultInfo
import cn.com.zentavik.bean.info.MaterialMallInfo
import cn.com.zentavik.bean.info.MaterialMallShowInfo

/**
 * 素材商城 左列 view
 */
interface MaterialMallFragmentView : BaseView {

    /**
     * 显示组别列表
     */
    fun getListOfGroup(baseResp: BaseResp<MaterialMallInfo>)

    /**
     * 显示视频
     */
    fun showVideo(item: MaterialMallShowInfo)
    /**
     * 购买视频
     */
    fun buyVideo(item: MaterialMallShowInfo)

    /**
     * 购买视频结果
     */
    fun buyVideoResult(baseResp: BaseResp<BuyVideoResultInfo>)
}
