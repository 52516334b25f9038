/*
 * Binds each mission entry to a list row and forwards the row's watch, add, edit and delete taps
 * to the ControlMissionView passed to the constructor. For each row it shows the name, a status
 * label chosen from the status code, a job count, and start and end dates and times taken from
 * space-separated date-time strings.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.MissionBean
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.view.ControlMissionView
import cn.ljp.swipemenu.SwipeMenuLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MissionAdapter(controlMissionView: ControlMissionView) : BaseQuickAdapter<MissionBean.AoDataBean, BaseViewHolder>(R.layout.adapter_mission) {
    val mView: ControlMissionView = controlMissionView

    override fun convert(holder: BaseViewHolder, item: MissionBean.AoDataBean) {
        holder.setText(R.id.tvName, item.className)
        // "1" selects the open label and "2" the close label; any other value, including null,
        // falls through to the stale label.
        if (item.status == "1") {
            holder.setText(R.id.tvState, context.resources.getString(R.string.mission_open))
        } else if (item.status == "2") {
            holder.setText(R.id.tvState, context.resources.getString(R.string.mission_close))
        } else {
            holder.setText(R.id.tvState, context.resources.getString(R.string.mission_stale))
        }
        // A null or empty count shows "0" instead of a blank field.
        if (item.cronJobCount.isNullOrEmpty()) {
            holder.setText(R.id.tvCount, "0")
        } else {
            holder.setText(R.id.tvCount, item.cronJobCount)
        }
        val effect_start_time = item.effectStartTime
        val effect_end_time = item.effectEndTime
        val start_time = item.startTime
        val end_time = item.endTime
        // For a value of the form "D T", part 0 is the text before the first space, so only the
        // date part appears here. Without a space the whole string is shown.
        if (start_time.contains(" ")) {
            holder.setText(R.id.tvStateDate, start_time.split(" ")[0])
        } else {
            holder.setText(R.id.tvStateDate, start_time)
        }
        // The effective times take part 1, the text between the first and second space, so only
        // the time part is shown.
        if (effect_start_time.contains(" ")) {
            holder.setText(R.id.tvStartTime, effect_start_time.split(" ")[1])
        } else {
            holder.setText(R.id.tvStartTime, effect_start_time)
        }
        if (end_time.contains(" ")) {
            holder.setText(R.id.tvEndDate, end_time.split(" ")[0])
        } else {
            holder.setText(R.id.tvEndDate, end_time)
        }
        if (effect_end_time.contains(" ")) {
            holder.setText(R.id.tvEndTime, effect_end_time.split(" ")[1])
        } else {
            holder.setText(R.id.tvEndTime, effect_end_time)
        }
        // Listeners are set again on every bind, so each one captures the item now shown in this
        // holder rather than one from an earlier bind.
        holder.getView<View>(R.id.tvWatch).onClick { mView.onWatchMission(item) }
        holder.getView<View>(R.id.tvAdd).onClick { mView.onAddMission(item) }
        holder.getView<View>(R.id.ivEdit).onClick { mView.onEditMission(item) }
        holder.getView<View>(R.id.btDelete).onClick {
            // The swipe menu is closed before the delete is reported, so the row does not stay
            // swiped open.
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.onDeleteMission(item)
        }
    }
}
