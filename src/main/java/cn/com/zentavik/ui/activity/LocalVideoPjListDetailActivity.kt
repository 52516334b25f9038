/*
 * Lists the regular files of a directory passed in the intent, lets the user select, delete,
 * rename or play them, and uploads the selected ones one at a time to devices whose addresses
 * arrive as a comma-separated list. onCreate must run initRes first, because it creates the lists,
 * adapter and socket helper that the view, socket and file setup then use. A send walks selectList
 * by currentPosition: updateFileToDevice updates the progress dialog and, on a background
 * executor, exchanges commands over the file's socket and pushes the file over FTP. The index
 * advances when a device replies "close" or when an UpdatePercentEvent reports 100. fileList,
 * selectList and currentPosition are therefore shared between UI callbacks, the executor task and
 * the EventBus subscriber.
 */
package cn.com.zentavik.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.info.LocalVideoDetailInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.VideoPjListDetailPresenter
import cn.com.zentavik.presenter.view.VideoPjListDetailView
import cn.com.zentavik.ui.adapter.VideoPjListDetailAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.views.SendMultipleFileDialog

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import java.io.File
import java.net.Socket

import kotlinx.android.synthetic.main.activity_video_pj_list_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements VideoPjListDetailView; its overrides deleteFile, renameFile, checkFile and showVideo
 * apply per-item actions to the lists held here.
 */
class LocalVideoPjListDetailActivity : BaseActivity<VideoPjListDetailPresenter>(), VideoPjListDetailView {

    /**
     * Every regular file directly inside directoryFile, each wrapped with a selection flag; the
     * adapter is handed this list again through setNewInstance after each change.
     */
    private var fileList: MutableList<LocalVideoDetailInfo>? = null
    private var directoryFile: File? = null
    /**
     * Only the part before the first comma of the "hardVersion" extra is kept. It is parsed as an
     * integer for getDeviceModel and passed to the FTP upload.
     */
    private var hardVersion = ""
    private var name: String = ""
    /**
     * Comma-separated device addresses; getSocketList obtains one socket per entry, in the same
     * order.
     */
    private var ip: String = ""
    private var mAdapter: VideoPjListDetailAdapter? = null
    /**
     * Selected entries, kept in fileList order and rebuilt by checkFile and the select-all toggle;
     * a send walks it by currentPosition.
     */
    private var selectList: MutableList<LocalVideoDetailInfo>? = null
    private var isSelectAll = false
    /**
     * Index i holds the socket for the i-th address in ip; updateFileToDevice pairs file i with
     * socket i.
     */
    private var socketList: MutableList<Socket>? = null
    private var sendSocket: NewSendSocket? = null
    private var progressBar: SendMultipleFileDialog? = null
    /**
     * Index into selectList of the file being sent. It is changed on the UI thread, read by the
     * executor task, and set back to 0 when a run ends.
     */
    private var currentPosition = 0
    private lateinit var ftpUtils: FTPUtils
    override fun getContentViewId(): Int {
        return R.layout.activity_video_pj_list_detail
    }

    override fun initPresenter(): VideoPjListDetailPresenter {
        mPresenter = VideoPjListDetailPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering first means a sticky UpdatePercentEvent can be delivered while progressBar
        // is still null; getUpdatePercent ignores it in that case.
        EventBus.getDefault().register(this)
        initRes()
        initView()
        initProgressBar()
        getSocketList()
        getFileList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so that later progress events are not delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    private fun initProgressBar() {
        progressBar = SendMultipleFileDialog(this)
        progressBar?.setProgressBarText(getString(R.string.start_updata))
    }

    private fun getSocketList() {
        // For an ip of "a,b" this yields two sockets, for a and then b, and file positions map
        // onto them in that order.
        val ips = ip.split(",")
        ips.forEach {
            socketList?.add(sendSocket?.getSocket(it)!!)
        }
    }

    /**
     * Rebuilds fileList from the direct children of directoryFile, skipping subdirectories and not
     * recursing. A missing directory leaves the list empty, so the empty view is shown.
     */
    private fun getFileList() {
        fileList?.clear()
        val path = directoryFile?.path
        val file = File(path)
        if (file.exists()) {
            file.listFiles().forEach {
                if (it.isFile) {
                    fileList?.add(LocalVideoDetailInfo(it, false))
                }
            }
        }
        val inflater = LayoutInflater.from(this)
        // The recycler's parent is passed only to size the layout; attachToRoot is false so that
        // the adapter, not the parent, holds the view.
        val emptyView = inflater.inflate(
            R.layout.view_common_add,
            mRecyclerView.parent as ViewGroup,
            false
        )
        mAdapter?.setEmptyView(emptyView)
        mAdapter?.setNewInstance(fileList)
        mAdapter?.notifyDataSetChanged()

    }

    private fun initView() {
        mActionBar.setTitleText(name)
        mActionBar.rightOne.onClick {
            // Puts every row into the same state. The action text reads NoChoice while all rows
            // are selected, offering to clear them, and selectList becomes either a full copy of
            // fileList or empty.
            isSelectAll = !isSelectAll
            mActionBar.rightOneText.text =
                if (isSelectAll) resources.getString(R.string.NoChoice) else resources.getString(
                    R.string.all
                )
            fileList?.forEach {
                it.isSelect = isSelectAll
            }
            mAdapter?.notifyDataSetChanged()

            selectList?.clear()
            if (isSelectAll) {
                selectList?.addAll(fileList!!)
            }
        }
        btSend.onClick {
            // Sending needs at least one selected file.
            if (selectList!!.size <= 0) {
                RxToast.normal(getString(R.string.noData))
            } else {
                sendData()
            }

        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter?.setNewInstance(fileList)
    }

    private fun sendData() {
        // Each send run starts again from the first selected file.
        currentPosition = 0
        if (selectList!!.size > 0) {
            updateFileToDevice()
        } else {
            RxToast.normal(getString(R.string.noData))
        }
    }

    private fun updateFileToDevice() {
        // Once the index passes the last selected file, the run ends: the index resets and the
        // dialog closes.
        if (currentPosition >= selectList!!.size) {
            currentPosition = 0
            progressBar?.dismiss()
            return
        }
        // The bar restarts at 0 for each file. The text shows where the file sits in the batch, so
        // the second of five files shows the start_updata text followed by 2/5.
        progressBar?.let {
            if (!it.isShowing) {
                it.show()
                it.setProgress(0)
                progressBar?.setProgressBarText("${getString(R.string.start_updata)}\r\t${currentPosition + 1}/${selectList!!.size}")
            } else {
                it.setProgress(0)
                progressBar?.setProgressBarText("${getString(R.string.start_updata)}\r\t${currentPosition + 1}/${selectList!!.size}")
            }
        }
        // Worked out on the UI thread before the task is queued. For the "z3old" model, the
        // command 3 handshake and the closing command 5 are both skipped.
        val version = getDeviceModel(hardVersion.toInt())
        AppExecutors.getInstance().schedule().execute {
            // When there are more files than sockets, the extra files go to socket 0. With two
            // sockets and three files, files 0 and 1 use sockets 0 and 1, and file 2 uses socket
            // 0.
            val socket =
                if (currentPosition >= socketList!!.size) socketList?.get(0) else socketList?.get(currentPosition)
            val filePath =
                if (currentPosition >= selectList!!.size) selectList?.get(0)?.file?.path.toString() else selectList?.get(currentPosition)?.file?.path.toString()
            if (version != "z3old") {
                sendSocket?.send(
                    socket,
                    SendDataUtil.sendCommonData(3),
                    0,
                    SendDataUtil.getSendDataNormalLength()
                )
                try {
                    // Wait until the device acknowledges the update command
                    var data = 0
                    // The device signals readiness by replying 4 to command 3. An exception or a
                    // closed socket (-1) ends the wait silently and the upload still goes ahead.
                    // Devices reported as "z3old" skip this handshake.
                    do {
                        data = sendSocket?.receiveInt1(socket)!!
                    } while (data != 4 && data != -1)
                    MyLog.e("debugtag", "data==$data")
                } catch (e: Exception) {
                }
            }

            val ff = File(filePath)
            // Announces the file by name before the upload. The loop below keeps calling receive
            // until a non-empty reply arrives.
            sendSocket?.send(
                socket,
                SendDataUtil.sendUpdateFileData(ff.name.toString()),
                0,
                SendDataUtil.getSendDataLength(SendDataUtil.getUpdateFileData(ff.name.toString()))
            )

            var msg: String
            do {
                msg = sendSocket?.receive(socket).toString()
            } while (msg.length <= 0)

            // A "close" reply drops the socket and moves on to the next selected file, or closes
            // the progress dialog when none remain.
            if (msg == "close") {
                sendSocket?.deleteSocket(socket)

                EventBus.getDefault().postSticky(SocketCloseEvent(socket!!))
                runOnUiThread {
                    currentPosition++
                    updateFileToDevice()
                }
                return@execute
            }
            // Short pauses separate the command exchange from the FTP transfer, and the transfer
            // from the final command.
            try {
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            MyLog.e("debugtag", "filename==" + ff.name.toString())
            // The upload goes to the peer host of the same socket, so each file reaches the device
            // it was announced to. Its result is only logged; on this path, the next file starts
            // when getUpdatePercent sees 100.
            val ip2 = socket?.inetAddress?.hostAddress
            val b2 = ftpUtils.sendFTP(ip2, "FTP_USER", "FTP_PASSWORD", ff, ff.name, hardVersion)
            MyLog.e("debugtag", "updateDisplay  b2==$b2")
            try {
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // Sent with a fixed length of 7 once the transfer returns, for every model except
            // "z3old".
            if (version != "z3old") {
                sendSocket?.send(
                    socket,
                    SendDataUtil.sendCommonData(5),
                    0,
                    7
                )
            }
        }

    }

    private fun initRes() {
        socketList = ArrayList()
        ftpUtils = FTPUtils.getInstance()
        sendSocket = NewSendSocket.getInstance()
        // The directory comes from the "file" extra; if that extra is absent or is not a File,
        // directoryFile stays null.
        directoryFile = intent.getSerializableExtra("file") as? File
        hardVersion = intent.getStringExtra("hardVersion").toString()
        ip = intent.getStringExtra("ip").toString()
        // For example, "3,1" becomes "3".
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }
        // The directory's name becomes the action bar title in initView.
        name = directoryFile?.name.toString()
        mAdapter = VideoPjListDetailAdapter(this)
        selectList = ArrayList()
        fileList = ArrayList()
    }

    /**
     * Deletes the file from disk and removes every entry with the same name from both lists.
     * Removal goes through each list's own iterator, so nothing is changed under a running loop.
     */
    override fun deleteFile(item: LocalVideoDetailInfo) {
        showLoading()
        FileUtil.deleteFile(item.file)
        val iterator1 = fileList?.iterator()
        iterator1?.forEach {
            if (it.file.name == item.file.name) {
                iterator1.remove()
            }
        }

        val iterator = selectList?.iterator()
        iterator?.forEach {
            if (it.file.name == item.file.name) {
                iterator.remove()
            }
        }

        mAdapter?.setNewInstance(fileList)
        mAdapter?.notifyDataSetChanged()
        hideLoading()
    }

    override fun renameFile(item: LocalVideoDetailInfo) {
        showRenameDialog(item)
    }

    private fun showRenameDialog(item: LocalVideoDetailInfo) {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        // The edit box starts with the current name minus its extension, and the old extension is
        // added back when the rename is applied.
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(
                item.file.name.substringBeforeLast(".")
            )
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                getString(R.string.no)
            ) { dialog, _ -> dialog.dismiss() }
            .addAction(
                getString(R.string.yes)
            ) { dialog, _ ->
                val newName = builder.editText.text.toString()
                // Checks run in order: special characters, then empty input, then a length over 41
                // characters. The dialog stays open on any of these failures.
                if (StringMatchesUtil.compileExChar(newName)) {
                    RxToast.normal(RxTool.getContext().resources.getString(R.string.no_special_text))
                } else {
                    if (newName.isNotEmpty()) {
                        if (newName.length > 41) {
                            RxToast.normal(getString(R.string.File_name_too_long))
                        } else {
                            dialog.dismiss()
                            showLoading()
                            val path = item.file.path
                            // Replaces the old name in the path with the new name plus the text
                            // from the old name's last dot. For example, clip.v2.mp4 renamed to
                            // intro becomes intro.mp4, and a name with no dot gets no extension.
                            val newPath = path.replace(
                                item.file.name,
                                "$newName${if (item.file.name.contains(".")) item.file.name.substring(item.file.name.lastIndexOf(".")) else ""}"
                            )
                            MyLog.e("debugtag", "newPath==$newPath")
                            MyLog.e("debugtag", "item name==" + item.file.name)
                            MyLog.e("debugtag", "item path==" + item.file.path)
                            FileUtil.renameFile(path, newPath)


                            val iterator1 = fileList?.iterator()
                            iterator1?.forEach {
                                if (it.file.name == item.file.name) {
                                    iterator1.remove()
                                }
                            }
                            // The renamed file is appended unselected at the end of fileList, so
                            // it moves to the bottom of the list and drops out of the selection.
                            fileList?.add(LocalVideoDetailInfo(File(newPath), false))


                            val iterator = selectList?.iterator()
                            iterator?.forEach {
                                if (it.file.name == item.file.name) {
                                    iterator.remove()
                                }
                            }
                            // The original is deleted only when the path changed and the new file
                            // exists. A rename to the same name, or one that produced no file,
                            // keeps the original.
                            if (path != newPath && File(newPath).exists()) {
                                FileUtil.deleteFile(item.file)
                            }

                            mAdapter?.setNewInstance(fileList)
                            mAdapter?.notifyDataSetChanged()
                            hideLoading()
                        }
                    } else {
                        RxToast.normal(getString(R.string.check_nikename))
                    }
                }

            }
            .create(R.style.CommonDialogTheme).show()
        // Places the cursor after the default text.
        builder.editText.setSelection(builder.editText.text.toString().length)

    }

    override fun checkFile(item: LocalVideoDetailInfo, isCheck: Boolean) {
        // Flags every entry with this name, then rebuilds selectList in list order. isSelectAll is
        // true when every row is selected, for example 3 of 3, and also for an empty list, where 0
        // equals 0.
        fileList?.forEach {
            if (it.file.name == item.file.name) {
                it.isSelect = isCheck
            }
        }
        selectList?.clear()
        fileList?.forEach {
            if (it.isSelect) {
                selectList?.add(it)
            }
        }
        isSelectAll = selectList?.size == fileList?.size
        mActionBar.rightOneText.text =
            if (isSelectAll) resources.getString(R.string.NoChoice) else resources.getString(
                R.string.all
            )

    }

    override fun showVideo(url: String) {
        // An empty URL only shows a toast; otherwise MonitorActivity receives the URL as the "url"
        // extra.
        if (url.isNotEmpty()) {
            var intent = Intent(this, MonitorActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)

        } else {
            RxToast.normal(getString(R.string.no_can_play_video))
        }

    }

    /**
     * Sticky delivery hands over the last posted percent even at registration, which is why the
     * null check is needed. At 100, the next selected file starts; after the last one, the bar
     * resets, the dialog closes and the index returns to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        if (progressBar == null) return
        progressBar?.setProgress(updatePercentEvent.percent)
        if (updatePercentEvent.percent == 100) {
            currentPosition++
            if (currentPosition >= selectList!!.size) {
                progressBar?.setProgress(0)
                progressBar?.dismiss()
                currentPosition = 0
                return
            }
            updateFileToDevice()
        }
    }

}
