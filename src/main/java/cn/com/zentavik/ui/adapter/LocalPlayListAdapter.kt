/*
 * Binds LocalPlayInfo entries, each wrapping a local file, into swipeable rows. A row shows a
 * thumbnail, the name and the size in megabytes, and for .mp4 names also the play time. Thumbnails
 * load through the Coil loader from getCoilVideoImageLoader, using a frame 2 seconds in for videos
 * and rounded corners. Checkbox, delete, rename and thumbnail taps go to the LocalPlayView given
 * to the constructor. Delete and rename close the swipe menu first.
 */
package cn.com.zentavik.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.LocalPlayInfo
import cn.com.zentavik.ext.getCoilVideoImageLoader
import cn.com.zentavik.ext.getVideoPlayTime
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.LocalPlayView
import cn.ljp.swipemenu.SwipeMenuLayout

import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.Locale

class LocalPlayListAdapter(view: LocalPlayView) :
    BaseQuickAdapter<LocalPlayInfo, BaseViewHolder>(R.layout.adapter_local_play_list) {
    val mView: LocalPlayView = view

    override fun convert(holder: BaseViewHolder, item: LocalPlayInfo) {
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isCheck
        holder.getView<CheckBox>(R.id.cb).setOnClickListener {
            mView.checkFile(item, holder.getView<CheckBox>(R.id.cb).isChecked)
        }
        // The play icon is shown only when the path ends in exactly "mp4" or "MP4". A path ending
        // in ".Mp4" gets no icon, though the lowercase check below still gives it a play time.
        holder.getView<View>(R.id.ivPlay).setVisable(
            item.file.path.endsWith(
                "mp4"
            ) || item.file.path.endsWith("MP4")
        )

        holder.getView<ImageView>(R.id.ivPlay).setColorFilter(Color.WHITE)
        val imageView = holder.getView<ImageView>(R.id.siv)
        // The request draws straight into the row's ImageView and shows main_picture until loading
        // finishes. videoFrameMillis(2000L) only matters when the file is decoded as a video.
        val request = ImageRequest.Builder(imageView.context)
            .data(item.file)
            .target(imageView)
            .videoFrameMillis(2000L)
            .placeholder(R.drawable.main_picture)
            .transformations(RoundedCornersTransformation(10f))
            .build()
        getCoilVideoImageLoader().enqueue(request)

        holder.setText(R.id.tvName, item.file.name)
        // The byte count is divided by 1024 × 1024 and formatted to one decimal in the default
        // locale. For example, 5,767,168 bytes becomes "5.5M".
        holder.setText(
            R.id.tvSize,
            this.context.getString(R.string.size) + "：" + java.lang.String.format(
                "%.1f",
                item.file.length().toFloat() / (1024 * 1024).toFloat()
            ) + "M"
        )

        // The value from getVideoPlayTime is truncated to an Int, then divided by 1000 with
        // integer division. For example, 12345 shows as "12s".
        if (item.file.name.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
            holder.getView<View>(R.id.tvTime).setVisable(true)
            holder.setText(
                R.id.tvTime,
                this.context.getString(R.string.video_time_size) + "：" + item.file.path.getVideoPlayTime().toInt() / 1000 + "s"
            )
        } else {
            holder.getView<View>(R.id.tvTime).setVisable(false)
        }
        // The swipe menu is closed before the view is told to delete or rename, so the row is not
        // left open behind any dialog or list change.
        holder.getView<Button>(R.id.btnDelete).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.deleteFile(item)
        }
        holder.getView<Button>(R.id.btnRename).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            mView.renameFile(item)
        }
        holder.getView<View>(R.id.siv).onClick {
            // An MP4 path goes to showVideo. Any other file passes an empty string instead, and
            // what happens next is up to the view.
            if (item.file.path.endsWith("mp4") || item.file.path.endsWith("MP4")) {
                mView?.showVideo(item.file.path)
            } else {
                mView?.showVideo("")
            }
        }
    }
}
