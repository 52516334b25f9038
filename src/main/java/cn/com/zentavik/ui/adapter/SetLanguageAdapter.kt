/*
 * Lists languages by their display string and shows the select icon according to each item's
 * isSelect flag.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.SetLanguageInfo
import cn.com.zentavik.ext.setVisable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SetLanguageAdapter : BaseQuickAdapter<SetLanguageInfo, BaseViewHolder>(R.layout.adapter_set_language) {
    override fun convert(holder: BaseViewHolder, item: SetLanguageInfo) {
        holder.setText(R.id.tvLanguage, item.currentLanguageString)
        holder.getView<View>(R.id.ivSelect).setVisable(item.isSelect)
    }
}
