/*
 * Binds each DisplayFileInfo row of a file list and passes the row's user actions to the
 * DisplayControlView given in the constructor. The swipe menu, row clicks, rename, delete and
 * play-count edits each write any state they change back into the item, then notify the view.
 * Selection state and the file extension decide the colours and icons. The play-count EditText
 * keeps its TextWatcher in a view tag so that a recycled row can detach the previous binding's
 * watcher before new text is set.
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
import cn.com.zentavik.presenter.view.DisplayControlView
import cn.com.zentavik.utils.MyLog
import cn.ljp.swipemenu.SwipeMenuLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FileListAdapter (val mView: DisplayControlView) :
    BaseQuickAdapter<DisplayFileInfo, BaseViewHolder>(R.layout.adapter_file_list, null) {
    override fun convert(holder: BaseViewHolder, item: DisplayFileInfo) {

        // Stores the swipe menu's reported open state on the item, then tells the view.
        holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).setSwipeMenuStateListener {
            item.isOpenMenu = it
            mView.onOpenMenu(item)
        }

        holder.getView<View>(R.id.content).onClick {
            mView.onItemClick(item)
        }

        holder.setText(R.id.tvName, item.name)

        // Closes the menu at once and records it as closed before asking for a rename by name, so
        // the item's state matches the closed menu.
        holder.getView<View>(R.id.btnRename).onClick {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            item.isOpenMenu = false
            mView.onOpenMenu(item)
            mView.rename(item.name)
        }

        holder.getView<View>(R.id.btnDelete).onClick {
            holder.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).quickCloseMenu()
            item.isOpenMenu = false
            mView.onOpenMenu(item)
            mView.delete(item)
        }

        // Toggles the play count: text "0" becomes "1", and any other text (for example "5")
        // becomes "0". The new value is shown and reported.
        holder.getView<View>(R.id.noPlayBtn).onClick {
            val etPlayCount = holder.getView<EditText>(R.id.etPlayCount)
            val s = etPlayCount.text.toString()
            var count = "0"
            count = if (s == "0") {
                "1"
            } else {
                "0"
            }
            etPlayCount.setText(count)
            mView.onPlayCount(item, count)
        }

        // Detaches the watcher and editor listener left from an earlier binding of this recycled
        // view, so the setText below cannot report this item's count through another item's
        // callbacks.
        holder.getView<EditText>(R.id.etPlayCount).let { et ->
            (et.getTag(R.id.etPlayCount) as? TextWatcher)?.let { et.removeTextChangedListener(it) }
            // With no listener until the text changes again, an editor action reports a count only
            // after an edit in this binding.
            et.setOnEditorActionListener(null)
        }
        holder.getView<View>(R.id.group).setVisable(item.isShowPlayCount)
        if (item.isShowPlayCount) {
            holder.getView<EditText>(R.id.etPlayCount).setText(item.playCount.toString())
        }

        // Selected rows use orange text and "select" icons; the play label shows only when the
        // play-count group is hidden.
        if (item.isSelect) {
            holder.getView<ImageView>(R.id.ivPlayCount).setImageResource(R.drawable.icon_play_count_select)
            holder.getView<ImageView>(R.id.noPlayBtn).setImageResource(R.drawable.icon_not_play_select)
            holder.getView<TextView>(R.id.tvName).setTextColor(context.resources.getColor(R.color.orange_main))
            holder.getView<EditText>(R.id.etPlayCount).setTextColor(context.resources.getColor(R.color.orange_main))
            holder.getView<View>(R.id.tvPlay).setVisable(!item.isShowPlayCount)
            // The comparison ignores case, so "CLIP.MP4" gets the video icon; every other name
            // gets the picture icon.
            if (item.name.lowercase().endsWith(".mp4")) {
                holder.getView<ImageView>(R.id.ivIcon).setImageResource(R.drawable.select_video)
            } else {
                holder.getView<ImageView>(R.id.ivIcon).setImageResource(R.drawable.select_picture)
            }
        } else {
            holder.getView<ImageView>(R.id.ivPlayCount).setImageResource(R.drawable.icon_play_count_normal)
            holder.getView<ImageView>(R.id.noPlayBtn).setImageResource(R.drawable.icon_not_play_normal)
            holder.getView<TextView>(R.id.tvName).setTextColor(context.resources.getColor(R.color.white))
            holder.getView<EditText>(R.id.etPlayCount).setTextColor(context.resources.getColor(R.color.white))
            holder.getView<View>(R.id.tvPlay).setVisable(false)
            if (item.name.lowercase().endsWith(".mp4")) {
                holder.getView<ImageView>(R.id.ivIcon).setImageResource(R.drawable.video_left)
            } else {
                holder.getView<ImageView>(R.id.ivIcon).setImageResource(R.drawable.picture_left)
            }
        }

        // The watcher is added only after the initial setText, so showing the stored count does
        // not install the editor listener.
        val playCountWatcher = object :
            TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Keeps the cursor at the end of the text after each change.
                holder.getView<EditText>(R.id.etPlayCount)
                    .setSelection(holder.getView<EditText>(R.id.etPlayCount).text.length)
                holder.getView<EditText>(R.id.etPlayCount).setOnEditorActionListener(object :
                    TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        MyLog.e("meixi","setOnEditorActionListener==${v?.text}---${actionId}")
                        var count = v?.text.toString()
                        // A cleared field is written back as "0" and reported as "0".
                        if (count.isEmpty()) {
                            holder.getView<EditText>(R.id.etPlayCount).setText("0")
                            count = "0"
                        }
                        mView.onPlayCount(item, count)
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs.
                        return false
                    }

                })
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
        holder.getView<EditText>(R.id.etPlayCount).addTextChangedListener(playCountWatcher)
        // The tag lets the next bind find and remove this exact watcher.
        holder.getView<EditText>(R.id.etPlayCount).setTag(R.id.etPlayCount, playCountWatcher)
    }
}
