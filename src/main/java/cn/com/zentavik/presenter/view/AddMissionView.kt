/*
 * View callback that receives the AddJobInfo result of adding a mission.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.AddJobInfo

interface AddMissionView : BaseView {

    fun addMission(result: BaseResp<AddJobInfo>)
}
