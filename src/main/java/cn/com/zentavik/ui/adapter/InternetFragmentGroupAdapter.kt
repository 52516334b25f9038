/*
 * Binds a group summary row: the group name after the group_name string prefix, plus the
 * disconnect, instability and normal counts. Each count is placed unchanged into its own text
 * view.
 */
package cn.com.zentavik.ui.adapter

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.GroupInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InternetFragmentGroupAdapter :
    BaseQuickAdapter<GroupInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_internet_fragment_group) {
    override fun convert(holder: BaseViewHolder, item: GroupInfo.AaDataBean) {
        item.run {
            holder.setText(
                R.id.tvSoftwareName,
                context.resources.getString(R.string.group_name) + groupName
            )
            holder.setText(R.id.tvDisconnectNumber, disconnect)
            holder.setText(R.id.tvNotnetNumber, instability)
            holder.setText(R.id.tvNormalNumber, normal)
        }
    }
}
