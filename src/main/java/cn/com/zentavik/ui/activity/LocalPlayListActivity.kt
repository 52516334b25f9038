/*
 * Lists and manages the files on the SD cards of one or more devices, using FTP and the play
 * socket. getFileList reads the names from the first ip on a disk thread, then rebuilds dataList
 * on the UI thread and keeps the played mark by name. Delete and rename go through forEachDevice,
 * which repeats the FTP call for each ip and then reloads. Play marks the row and sends a socket
 * message to every ip from the schedule executor without reloading. The play and edit buttons act
 * on the marked row, which is the last file played.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.info.DisplayFileInfo
import cn.com.zentavik.databinding.ActivityLocalPlayListBinding
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.LocalPlayListPresenter
import cn.com.zentavik.presenter.view.DisplayControlView
import cn.com.zentavik.presenter.view.LocalPlayListView
import cn.com.zentavik.ui.adapter.FileListAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.utils.StringMatchesUtil
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.jetbrains.anko.startActivity

/**
 * The files on the SD card of a LAN device, read over the device's FTP (./sd_card/). A tap plays a
 * file (command 0x1B), the swipe menu renames or deletes it over FTP. With several devices ("ip"
 * is a comma list) the list is the first device's, and play, rename and delete go to every one.
 * Add opens the upload screen (LocalUpdateFileActivity) for the same device(s).
 */
class LocalPlayListActivity : BaseActivity<LocalPlayListPresenter>(), LocalPlayListView, DisplayControlView {
    private lateinit var binding: ActivityLocalPlayListBinding
    private lateinit var mAdapter: FileListAdapter
    /**
     * Given to the adapter once and changed only in place. isSelect marks the file last played,
     * and at most one row carries it.
     */
    private val dataList = mutableListOf<DisplayFileInfo>()
    /**
     * One FTPUtils instance serves the listing, the delete and the rename calls.
     */
    private val ftpUtils = FTPUtils.getInstance()
    /**
     * For an "ip" extra of "a,b" this is ["a","b"]. The list is always read from "a", and every
     * command goes to both.
     */
    private var ips = listOf<String>()

    override fun getContentViewId(): Int {
        return R.layout.activity_local_play_list
    }

    override fun initPresenter(): LocalPlayListPresenter {
        mPresenter = LocalPlayListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalPlayListBinding.bind(findViewById<FrameLayout>(R.id.mContentView).getChildAt(0))
        ips = intent.getStringExtra("ip").toString().split(",")
        mAdapter = FileListAdapter(this)
        mAdapter.setNewInstance(dataList)
        binding.mRecyclerView.adapter = mAdapter
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.mSmartRefreshLayout.setEnableLoadMore(false)
        // Every reload, the first one included, goes through getFileList.
        binding.mSmartRefreshLayout.setOnRefreshListener { getFileList() }
        // The device has no command for a play order, so the cycle button is not offered.
        binding.cycleTypeBtn.setVisable(false)
        // Both buttons act on the marked row. Without one, selected shows NoFile and nothing else
        // happens.
        binding.playBtn.onClick { selected()?.let { onItemClick(it) } }
        binding.editBtn.onClick { selected()?.let { rename(it.name) } }
        // Add: the upload screen, which marks the files this device already holds.
        binding.mActionBar.getRightOne().onClick {
            // playListString lists the current names with commas, for example "a.mp4,b.jpg".
            startActivity<LocalUpdateFileActivity>("hardVersion" to intent.getStringExtra("hardVersion"), "ip" to intent.getStringExtra("ip"),
                "playListString" to dataList.joinToString(",") { it.name })
        }
        binding.mSmartRefreshLayout.autoRefresh()
    }

    private fun selected(): DisplayFileInfo? {
        // onItemClick leaves exactly one row marked, so the first match is the played file.
        val item = dataList.firstOrNull { it.isSelect }
        if (item == null) RxToast.normal(getString(R.string.NoFile))
        return item
    }

    private fun getFileList() {
        AppExecutors.getInstance().diskIO().execute {
            // The blocking FTP listing runs on the disk executor and only ever asks the first
            // device.
            val names = ftpUtils.getFileList(ips[0], FTP_USER, FTP_PASSWORD, DIR)
            runOnUiThread {
                // The played name is read before the clear. A file that is still on the card stays
                // marked after a reload, but a renamed file loses the mark because rows are
                // matched by name.
                val playing = dataList.firstOrNull { it.isSelect }?.name
                dataList.clear()
                names.forEach { dataList.add(DisplayFileInfo(it, it == playing)) }
                mAdapter.setEmptyView(
                    LayoutInflater.from(this).inflate(R.layout.view_common_empty, binding.mRecyclerView.parent as ViewGroup, false)
                )
                mAdapter.notifyDataSetChanged()
                binding.mSmartRefreshLayout.finishRefresh()
            }
        }
    }

    /**
     * Runs [block] for every device on a worker thread, then shows [ok] or a failure toast and
     * reloads the list.
     */
    private fun forEachDevice(block: (String) -> Boolean) {
        showLoading()
        AppExecutors.getInstance().diskIO().execute {
            // One failing device turns the whole toast into common_fail. forEach still runs the
            // remaining devices, and the list is reloaded either way.
            var ok = true
            ips.forEach { if (!block(it)) ok = false }
            runOnUiThread {
                hideLoading()
                RxToast.normal(getString(if (ok) R.string.opera_Success else R.string.common_fail))
                binding.mSmartRefreshLayout.autoRefresh()
            }
        }
    }

    override fun onItemClick(displayFileInfo: DisplayFileInfo) {
        val name = displayFileInfo.name
        // The rows are compared by identity, so only the tapped row is marked, even when two rows
        // share a name.
        dataList.forEach { it.isSelect = it === displayFileInfo }
        mAdapter.notifyDataSetChanged()
        // Socket sends run off the main thread, one after another, for each ip.
        AppExecutors.getInstance().schedule().execute {
            val sendSocket = NewSendSocket.getInstance()
            ips.forEach {
                sendSocket.send(
                    sendSocket.getSocket(it),
                    SendDataUtil.sendPlayData(name),
                    0,
                    SendDataUtil.getSendDataLength(SendDataUtil.getDisplayData(name))
                )
            }
        }
    }

    override fun delete(displayFileInfo: DisplayFileInfo) {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(getString(R.string.dialogdelete_title))
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                // The path is the folder plus the name, for example "./sd_card/a.mp4", deleted on
                // every device.
                forEachDevice { ftpUtils.deleteFile(it, FTP_USER, FTP_PASSWORD, DIR + displayFileInfo.name) }
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * The extension stays: only the part before the last dot is edited.
     */
    override fun rename(name: String) {
        // The position of the last dot, or the full length when there is no dot, splits the name
        // from its extension.
        val dot = name.lastIndexOf(".").let { if (it < 0) name.length else it }
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(name.substring(0, dot))
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                val newName = builder.editText.text.toString()
                // The checks run in this order: special characters, then an empty name, then a
                // name longer than 41 characters (the extension is not counted). A 42-character
                // name is refused.
                when {
                    StringMatchesUtil.compileExChar(newName) -> RxToast.normal(getString(R.string.no_special_text))
                    newName.isEmpty() -> RxToast.normal(getString(R.string.name_null))
                    newName.length > 41 -> RxToast.normal(getString(R.string.File_name_too_long))
                    else -> {
                        dialog.dismiss()
                        // Editing "clip.mp4" to "intro" renames ./sd_card/clip.mp4 to
                        // ./sd_card/intro.mp4 on each device.
                        val to = newName + name.substring(dot)
                        forEachDevice { ftpUtils.renameTo(it, FTP_USER, FTP_PASSWORD, DIR + name, DIR + to) }
                    }
                }
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * The swipe menu needs no preparation on this screen.
     */
    override fun onOpenMenu(displayFileInfo: DisplayFileInfo) {
    }

    /**
     * Play counts are a cloud setting (DevicePlayListActivity); the rows here never show them.
     */
    override fun onPlayCount(displayFileInfo: DisplayFileInfo, playCount: String) {
    }

    /**
     * The login and folder used by every FTP call. DIR is relative to the FTP login directory, and
     * file names are appended to it directly.
     */
    companion object {
        private const val FTP_USER = "YOUR_FTP_USER"
        private const val FTP_PASSWORD = "YOUR_FTP_PASSWORD"
        private const val DIR = "./sd_card/"
    }
}
