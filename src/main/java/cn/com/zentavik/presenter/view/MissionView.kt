package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.MissionBean
import cn.com.zentavik.bean.info.ResponseCommonInfo

/**
 * Mission activity view
 */
interface MissionView : BaseView{

    /**
     * 得到Mission列表
     */
    fun getMissionList(baseResp: BaseResp<MissionBean>)

    /**
     * 删除Mission
     */
    fun deleteMission(baseResp: BaseResp<ResponseCommonInfo>)


}
