/*
 * Binds each material entry to a row showing its name, a Glide-loaded thumbnail, its size and its
 * play time. Taps on the preview area, add-local and add-cloud controls go to the MyMaterialView
 * with the item and, for the add buttons, the tapped TextView.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.view.MyMaterialView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyMaterialAdapter(myMaterialView: MyMaterialView) : BaseQuickAdapter<MyMaterialInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_my_material) {
    val mView: MyMaterialView = myMaterialView

    override fun convert(holder: BaseViewHolder, item: MyMaterialInfo.AaDataBean) {
        holder.setText(R.id.tvName, item.emName)
        // The placeholder drawable is shown until the image at empImgsUrl has loaded.
        Glide.with(context).load(item.empImgsUrl).placeholder(R.drawable.main_picture).into(holder.getView<ImageView>(R.id.ivVideo))
        // The size is divided by 1024 and shown with one decimal, so a value of 2048 gives "2.0M".
        // The decimal separator follows the default locale.
        holder.setText(R.id.tvSize, context.getString(R.string.size) + ":" + String.format("%.1f", item.emFileSize.toFloat() / 1024) + "M")
        // The play time is shown as stored, with an "s" suffix.
        holder.setText(R.id.tvTime, context.getString(R.string.video_time_size) + ":" +item.emPlayTime + "s")
        holder.getView<View>(R.id.rlVideo).onClick { mView.showVideo(item) }
        holder.getView<View>(R.id.tvAddLocal).onClick { mView.addLocal(item, holder.getView<TextView>(R.id.tvAddLocal)) }
        holder.getView<View>(R.id.tvAddCloud).onClick { mView.addCloud(item, holder.getView<TextView>(R.id.tvAddCloud)) }
    }
}
