package cn.com.zentavik.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.LocalVideoDetailInfo
import cn.com.zentavik.ext.getCoilVideoImageLoader
import cn.com.zentavik.ext.getVideoPlayTime
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.VideoPjListDetailView
import cn.ljp.swipemenu.SwipeMenuLayout

import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.Locale

/**
 * The tiles of one video-wall cut, with the row layout of LocalPlayListAdapter: thumbnail, name,
 * size, duration, check box and a swipe menu to rename or delete.
 */
class VideoPjListDetailAdapter(view: VideoPjListDetailView) :
    BaseQuickAdapter<LocalVideoDetailInfo, BaseViewHolder>(R.layout.adapter_local_play_list) {
    val mView: VideoPjListDetailView = view

    override fun convert(holder: BaseViewHolder, item: LocalVideoDetailInfo) {
        val isVideo = item.file.name.lowercase(Locale.ROOT).endsWith(".mp4")
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isSelect
        holder.getView<CheckBox>(R.id.cb).setOnClickListener {
            mView.checkFile(item, holder.getView<CheckBox>(R.id.cb).isChecked)
        }
        holder.getView<View>(R.id.ivPlay).setVisable(isVideo)
        holder.getView<ImageView>(R.id.ivPlay).setColorFilter(Color.WHITE)
        val imageView = holder.getView<ImageView>(R.id.siv)
        val request = ImageRequest.Builder(imageView.context)
            .data(item.file)
            .target(imageView)
            .videoFrameMillis(2000L)
            .placeholder(R.drawable.main_picture)
            .transformations(RoundedCornersTransformation(10f))
            .build()
        getCoilVideoImageLoader().enqueue(request)

        holder.setText(R.id.tvName, item.file.name)
        holder.setText(
            R.id.tvSize,
            context.getString(R.string.size) + "：" + String.format(
                "%.1f",
                item.file.length().toFloat() / (1024 * 1024).toFloat()
            ) + "M"
        )
        holder.getView<View>(R.id.tvTime).setVisable(isVideo)
        if (isVideo) {
            holder.setText(
                R.id.tvTime,
                context.getString(R.string.video_time_size) + "：" + item.file.path.getVideoPlayTime().toInt() / 1000 + "s"
            )
        }
        holder.getView<Button>(R.id.btnDelete).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.deleteFile(item)
        }
        holder.getView<Button>(R.id.btnRename).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.renameFile(item)
        }
        holder.getView<View>(R.id.siv).onClick {
            mView.showVideo(if (isVideo) item.file.path else "")
        }
    }
}
