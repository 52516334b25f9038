/*
 * Shows each play mode name in a tile. A selected item gets an orange fill with white text, and
 * any other item gets an orange outline with orange text. The adapter only reads isSelect, so the
 * style changes only after the items change and the adapter is notified.
 */
package cn.com.zentavik.ui.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.PlayModeInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PlayModeAdapter : BaseQuickAdapter<PlayModeInfo, BaseViewHolder>(R.layout.adapter_play_mode) {
    override fun convert(holder: BaseViewHolder, item: PlayModeInfo) {
        holder.getView<TextView>(R.id.tvGroup).text = item.name
        // Both branches set the background and the text color, so a recycled row never keeps the
        // style of the item it showed before.
        if (item.isSelect) {
            holder.getView<RelativeLayout>(R.id.rlContent).setBackgroundResource(R.drawable.shape_orange_solid)
            holder.getView<TextView>(R.id.tvGroup).setTextColor(context.getColor(R.color.white))
        } else {
            holder.getView<RelativeLayout>(R.id.rlContent).setBackgroundResource(R.drawable.shape_orange_stroke)
            holder.getView<TextView>(R.id.tvGroup).setTextColor(context.getColor(R.color.orange_main))
        }
    }
}
