/*
 * Per-item actions on MissionBean.AoDataBean entries: delete, add, edit and watch. This contract
 * does not extend BaseView.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.MissionBean

interface ControlMissionView {

    fun onDeleteMission(item: MissionBean.AoDataBean)

    fun onAddMission(item: MissionBean.AoDataBean)

    fun onEditMission(item: MissionBean.AoDataBean)

    fun onWatchMission(item: MissionBean.AoDataBean)
}
