/*
 * Binds MaterialMallShowInfo items into product rows showing the name, a cover image loaded with
 * Glide, the size, the play time and the price. Tapping the video area passes the item to
 * showVideo on the MaterialMallFragmentView given to the constructor. Tapping the price passes it
 * to buyVideo.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.ImageView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.MaterialMallShowInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.view.MaterialMallFragmentView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MaterialMallAdapter(materialMallFragmentView: MaterialMallFragmentView) :
    BaseQuickAdapter<MaterialMallShowInfo, BaseViewHolder>(R.layout.adapter_material_mall) {
    val mView: MaterialMallFragmentView = materialMallFragmentView

    override fun convert(holder: BaseViewHolder, item: MaterialMallShowInfo) {
        holder.setText(R.id.tvName, item.info.emName)
        // Glide is bound to the adapter's context and loads empImgsUrl into ivVideo, showing
        // main_picture until the image arrives.
        Glide.with(context)
            .load(item.info.empImgsUrl)
            .placeholder(R.drawable.main_picture)
            .into(holder.getView<ImageView>(R.id.ivVideo))
        // emFileSize is divided by 1024 once and labeled "M", with one decimal in the default
        // locale. For example, 2560 shows as "2.5M".
        holder.setText(
            R.id.tvSize,
            context.getString(R.string.size) + ":" + java.lang.String.format(
                "%.1f",
                item.info.emFileSize.toFloat() / 1024,
            ) + "M"
        )
        // emPlayTime is shown as it is, followed by "s", with no conversion.
        holder.setText(
            R.id.tvTime,
            context.getString(R.string.video_time_size) + ":" + item.info.emPlayTime + "s"
        )
        // The price gets a "￥" prefix and no number formatting, so emPrice appears exactly as
        // stored.
        holder.setText(
            R.id.tvMoney,
            "￥" + item.info.emPrice
        )

        holder.getView<View>(R.id.rlVideo).onClick {
            mView.showVideo(item)
        }
        holder.getView<View>(R.id.tvMoney).onClick {
            mView.buyVideo(item)
        }
    }
}
