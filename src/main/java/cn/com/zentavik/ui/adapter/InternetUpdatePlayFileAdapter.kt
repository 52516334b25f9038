/*
 * Binds one play-file row: a Glide-loaded thumbnail, a play icon for mp4 files, the name, size and
 * duration text, a checkbox, and swipe-menu delete and rename buttons. Every user action is passed
 * to the InternetPlayFileView given to the constructor. Delete and rename close the swipe menu
 * before calling it.
 */
package cn.com.zentavik.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.InternetPlayFileView
import cn.ljp.swipemenu.SwipeMenuLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InternetUpdatePlayFileAdapter(val mView: InternetPlayFileView) : BaseQuickAdapter<GetPlayFileInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_internet_update_play_file) {
    override fun convert(holder: BaseViewHolder, item: GetPlayFileInfo.AaDataBean) {
        item.run {
            // The thumbnail is the first entry of imgsUrl when that list is non-empty, otherwise
            // binUrl. binUrl is force-unwrapped below either way, so every item needs one.
            val url = if (imgsUrl != null&&imgsUrl!!.size>0){
                imgsUrl!![0]
            }else{
                binUrl!!
            }

            // The suffix check matches only the exact spellings "mp4" and "MP4".
            holder.getView<View>(R.id.ivPlay).setVisable(binUrl!!.endsWith("mp4") || binUrl!!.endsWith("MP4"))
            holder.getView<ImageView>(R.id.ivPlay).setColorFilter(Color.WHITE)
            Glide.with(context).load(url).placeholder(R.drawable.main_picture).into(holder.getView<ImageView>(R.id.siv))
            holder.setText(R.id.tvName, resourcesName)
            holder.getView<CheckBox>(R.id.cb).isChecked = isCheck
            holder.getView<CheckBox>(R.id.cb).setOnClickListener{
                mView.checkFile(item, holder.getView<CheckBox>(R.id.cb).isChecked )
            }
            // Tapping the thumbnail passes binUrl to showVideo for video files and an empty string
            // for any other file.
            holder.getView<View>(R.id.siv).onClick {
                if (binUrl!!.endsWith("mp4") || binUrl!!.endsWith("MP4"))
                    mView.showVideo(binUrl!!)
                else
                    mView.showVideo("")
            }
            holder.getView<Button>(R.id.btnDelete).setOnClickListener{
                holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
                mView.deleteFile(item)
            }
            holder.getView<Button>(R.id.btnRename).setOnClickListener{
                holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
                mView.renameFile(item)
            }
            // videoSize is divided by 1024 and shown with one decimal, so "2048" gives "2.0M".
            // videoTime uses integer division by 1000, so "4500" gives "4s".
            holder.setText(R.id.tvSize, context.getString(R.string.size) + "："+ String.format("%.1f", videoSize!!.toFloat()/1024)+"M")
            holder.setText(R.id.tvTime, context.getString(R.string.video_time_size) + "："+ videoTime!!.toInt()/1000+"s")
        }
    }
}
