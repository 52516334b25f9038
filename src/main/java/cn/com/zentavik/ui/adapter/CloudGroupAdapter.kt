/*
 * Binds cloud file groups into swipeable rows with a checkbox, a delete action and a rename
 * action. Each user action is forwarded with the row's item to the InternetPlayFileView given to
 * the constructor.
 */
package cn.com.zentavik.ui.adapter

import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.view.InternetPlayFileView
import cn.ljp.swipemenu.SwipeMenuLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CloudGroupAdapter(view: InternetPlayFileView) :
    BaseQuickAdapter<CloudGroupInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_cloud_group) {

    val mView = view

    override fun convert(holder: BaseViewHolder, item: CloudGroupInfo.AaDataBean) {
        holder.getView<TextView>(R.id.tvName).text = item.groupName
        holder.getView<TextView>(R.id.tvCount).text = item.number
        // The check is set from isSelect on every bind, so a recycled row does not keep the
        // previous group's state.
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isSelect
        holder.getView<CheckBox>(R.id.cb).onClick {
            // isChecked is read inside the click handler, so checkGroup gets the box's state at
            // click time.
            mView.checkGroup(item, holder.getView<CheckBox>(R.id.cb).isChecked)
        }
        holder.getView<Button>(R.id.btnDelete).setOnClickListener {
            // The menu closes before the callback, so the row is not left swiped open.
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.deleteGroup(item)
        }

        holder.getView<Button>(R.id.btnRename).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.renameGroup(item)
        }

        holder.getView<RelativeLayout>(R.id.rlContent).onClick {
            mView.clickGroupItem(item)
        }
    }
}
