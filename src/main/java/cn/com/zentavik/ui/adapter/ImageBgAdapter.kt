/*
 * Shows a grid of image backgrounds, drawing each item's drawable and a check mark on the selected
 * one.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.ImgBgInfo
import cn.com.zentavik.ext.setVisable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ImageBgAdapter : BaseQuickAdapter<ImgBgInfo, BaseViewHolder>(R.layout.adapter_image_bg, null) {
    override fun convert(holder: BaseViewHolder, item: ImgBgInfo) {
        // The item's id is used directly as the drawable resource id.
        holder.setImageResource(R.id.iv, item.id)
        holder.getView<View>(R.id.ivSelect).setVisable(item.isSelect)
    }
}
