/*
 * Binds one group row with its name and count. The send button, the content area and the
 * swipe-menu rename and delete buttons are each passed to the InternetVideoPjListView given to the
 * constructor, along with the row's item.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.view.InternetVideoPjListView
import cn.ljp.swipemenu.SwipeMenuLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InternetVideoPjListAdapter(val mView: InternetVideoPjListView): BaseQuickAdapter<InternetGroupInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_internet_video_pj_list) {
    override fun convert(holder: BaseViewHolder, item: InternetGroupInfo.AaDataBean) {
        item.run {
            holder.getView<TextView>(R.id.tvName).text = groupName
            holder.getView<TextView>(R.id.tvCount).text = count
            holder.getView<Button>(R.id.btSend).onClick {
                mView.onSendGroupFile(item)
            }
            // Rename and delete close the swipe menu at once, before passing the item on, so the
            // row is shown closed whatever the view does next.
            holder.getView<Button>(R.id.btnRename).setOnClickListener {
                holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
                mView.renameGroup(item)
            }
            holder.getView<View>(R.id.rlContent).onClick{
                mView.clickGroupItem(item)
            }
            holder.getView<Button>(R.id.btnDelete).setOnClickListener {
                holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
                mView.deleteGroup(item)
            }
        }
    }
}
