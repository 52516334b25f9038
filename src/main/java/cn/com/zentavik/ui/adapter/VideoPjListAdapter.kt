/*
 * Lists local video project groups by file name and count. A tap on the row or the send button
 * goes to the VideoPjListView with the item. The swipe menu's rename and delete buttons close the
 * menu and then ask the view to rename or delete the group.
 */
package cn.com.zentavik.ui.adapter

import android.widget.Button
import android.view.View
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.LocalVideoPjListInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.view.VideoPjListView
import cn.ljp.swipemenu.SwipeMenuLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoPjListAdapter(view: VideoPjListView) : BaseQuickAdapter<LocalVideoPjListInfo, BaseViewHolder>(R.layout.adapter_video_pj_list) {
    val mView: VideoPjListView = view

    override fun convert(holder: BaseViewHolder, item: LocalVideoPjListInfo) {
        holder.setText(R.id.tvName, item.file.name)
        // toString is needed because BaseViewHolder.setText also takes an Int as a string resource
        // id, so passing the count directly would look it up as a resource.
        holder.setText(R.id.tvCount, item.count.toString())
        holder.getView<Button>(R.id.btSend).onClick { mView.onItemSend(item) }
        holder.getView<View>(R.id.rlContent).onClick { mView.onClickItem(item) }
        // The menu is closed before the view is told, so the row does not stay swiped open.
        holder.getView<Button>(R.id.btnRename).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.renameGroup(item)
        }
        holder.getView<Button>(R.id.btnDelete).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.deleteGroup(item)
        }
    }
}
