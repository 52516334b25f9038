package cn.com.zentavik.ui.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Wi-Fi names (SSIDs) of SpinerPopWindow's drop-down, one plain text row each.
 */
class WifiAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The popup is white, so the row text is drawn dark whatever the theme says.
        holder.getView<TextView>(android.R.id.text1).setTextColor(Color.BLACK)
        holder.setText(android.R.id.text1, item)
    }
}
