/*
 * Fills swipeable playlist rows and forwards row events to a DevicePlayView: menu open and close,
 * item taps, deletes and edited play counts. A reused row keeps its play-count EditText, so
 * convert first removes the TextWatcher saved in that view's tag and clears its editor-action
 * listener. Only then does it set the text, and it attaches a new watcher at the end. Without this
 * order, setText would fire a watcher still bound to an earlier item. Editing the field installs
 * an editor-action listener, so a count is sent only when the keyboard action fires, not on each
 * keystroke.
 */
package cn.com.zentavik.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.DisplayFileInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.DevicePlayView
import cn.com.zentavik.utils.MyLog
import cn.ljp.swipemenu.SwipeMenuLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DevicePlayListAdapter(devicePlayView: DevicePlayView) : BaseQuickAdapter<DisplayFileInfo, BaseViewHolder>(R.layout.adapter_device_play_list){

    /**
     * Receives every event from every row of this adapter.
     */
    val mView: DevicePlayView = devicePlayView

    override fun convert(holder: BaseViewHolder, item: DisplayFileInfo) {

        holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).setSwipeMenuStateListener {
            // The open state reported by the swipe menu is stored on the item before the view is
            // told.
            item.isOpenMenu = it
            mView.onOpenMenu(item)
        }

        holder.getView<View>(R.id.content).onClick {
            mView.onItemClick(item)
        }

        holder.setText(R.id.tvName,item.name)


        holder.getView<View>(R.id.btnDelete).onClick {
            // The menu is closed and reported closed before onDelete, so the view sees a closed
            // menu before it removes the item.
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            item.isOpenMenu = false
            mView.onOpenMenu(item)
            mView.onDelete(item)
        }

        val etPlayCount = holder.getView<EditText>(R.id.etPlayCount)
        (etPlayCount.getTag(R.id.etPlayCount) as? TextWatcher)?.let { etPlayCount.removeTextChangedListener(it) }
        // Cleared here and installed again only after the text changes, so a fresh bind sends no
        // count until the user edits the field.
        etPlayCount.setOnEditorActionListener(null)
        // Text is set only when the group is visible, so a hidden field can keep text from an
        // earlier bind.
        holder.getView<View>(R.id.group).setVisable(item.isShowPlayCount)
        if (item.isShowPlayCount){
            holder.getView<EditText>(R.id.etPlayCount).setText(item.playCount.toString())
        }



        if (item.isSelect){
            holder.getView<ImageView>(R.id.ivPlayCount).setImageResource(R.drawable.icon_play_count_select)
            holder.getView<TextView>(R.id.tvName).setTextColor(context.resources.getColor(R.color.orange_main))
            holder.getView<EditText>(R.id.etPlayCount).setTextColor(context.resources.getColor(R.color.orange_main))
            // For a selected item, tvPlay shows only when the play-count group is hidden.
            holder.getView<View>(R.id.tvPlay).setVisable(!item.isShowPlayCount)

            // The check is case-sensitive, so "clip.MP4" gets the picture icon.
            if (item.name.endsWith(".mp4")){
                holder.getView<ImageView>(R.id.ivType).setImageResource(R.drawable.select_video)
            }else{
                holder.getView<ImageView>(R.id.ivType).setImageResource(R.drawable.select_picture)
            }

        }else{
            holder.getView<ImageView>(R.id.ivPlayCount).setImageResource(R.drawable.icon_play_count_normal)
            holder.getView<TextView>(R.id.tvName).setTextColor(context.resources.getColor(R.color.white))
            holder.getView<EditText>(R.id.etPlayCount).setTextColor(context.resources.getColor(R.color.white))
            holder.getView<View>(R.id.tvPlay).setVisable( false)

            if (item.name.endsWith(".mp4")){
                holder.getView<ImageView>(R.id.ivType).setImageResource(R.drawable.video_left)
            }else{
                holder.getView<ImageView>(R.id.ivType).setImageResource(R.drawable.picture_left)
            }
        }


        val playCountWatcher = object : TextWatcher{

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Puts the cursor at the end of the text after every change.
                holder.getView<EditText>(R.id.etPlayCount).setSelection(holder.getView<EditText>(R.id.etPlayCount).text.length)
                // Each change installs a new listener that replaces the previous one.
                holder.getView<EditText>(R.id.etPlayCount).setOnEditorActionListener(object : TextView.OnEditorActionListener{
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                        MyLog.e("meixi","setOnEditorActionListener=="+v?.text+"---"+actionId)
                        var count = v?.text.toString()

                        // an empty field counts as zero plays
                        if (count.isEmpty()){
                            // Writing "0" back changes the text again, so this watcher runs once
                            // more and installs a new listener.
                            holder.getView<EditText>(R.id.etPlayCount).setText("0")
                            count = "0"
                        }

                        // The count goes to the view as the raw string from the field, with no
                        // check here that it is numeric.
                        mView.onSetPlayCount(item,count)
                        // Returning false leaves the action unconsumed, so the default handling
                        // for the editor action still runs.
                        return false
                    }
                })
            }

        }
        etPlayCount.addTextChangedListener(playCountWatcher)
        // Saving the watcher in the tag lets the next bind of this row find it and remove it.
        etPlayCount.setTag(R.id.etPlayCount, playCountWatcher)

    }
}
