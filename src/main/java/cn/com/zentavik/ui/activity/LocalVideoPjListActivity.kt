/*
 * Lists each subfolder of a device-model-specific local directory as a group of clips, and lets
 * the user open, rename, delete or push a whole group to one or more devices. Sending works as a
 * chain: onItemSend fills fileList, and updateFileToDevice runs one file's handshake, FTP upload
 * and play command on a background executor. The main-thread UpdatePercentEvent subscriber then
 * advances currentPosition at 100 percent and starts the next file. currentPosition, fileList and
 * socketList are shared between the main thread and the executor task. After a timed cut, which
 * arrives as result code 111 or a CutFinishEvent, a dialog offers to rename the folder the cut
 * produced.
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
import cn.com.zentavik.bean.event.CutFinishEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.info.LocalVideoPjListInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getLocalDir
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.VideoPjListPresenter
import cn.com.zentavik.presenter.view.VideoPjListView
import cn.com.zentavik.ui.adapter.VideoPjListAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.views.SendMultipleFileDialog

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import java.io.File
import java.net.Socket

import kotlinx.android.synthetic.main.activity_video_pj_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Implements VideoPjListView, whose item callbacks below drive sending, opening, renaming and
 * deleting groups.
 */
class LocalVideoPjListActivity : BaseActivity<VideoPjListPresenter>(), VideoPjListView {
    /**
     * Holds one socket per comma-separated address in ip, in the same order. updateFileToDevice
     * picks one by currentPosition and falls back to the first.
     */
    private var socketList: MutableList<Socket>? = null
    private lateinit var ftpUtils: FTPUtils
    private var sendSocket: NewSendSocket? = null
    private var mAdapter: VideoPjListAdapter? = null
    /**
     * Holds one entry per subdirectory of filePath and is rebuilt from scratch on each refresh.
     */
    private var mData: MutableList<LocalVideoPjListInfo>? = null
    private var progressBar: SendMultipleFileDialog? = null
    //硬件版本号
    private var hardVersion: String = ""
    /**
     * Local directory scanned by getCutVideoList, resolved from the device model in initRes.
     */
    private var filePath: String = ""
    /**
     * Comma-separated device addresses from the intent, also forwarded unchanged to the detail
     * screen.
     */
    private var ip: String = ""
    //当前发送到第几个文件
    private var currentPosition = 0
    /**
     * Files of the group currently being sent; currentPosition indexes into this list.
     */
    private var fileList: MutableList<File>? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_video_pj_list
    }

    override fun initPresenter(): VideoPjListPresenter {
        mPresenter = VideoPjListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * initRes must run first: initView binds mAdapter and mData, and getSocketList needs ip and
     * sendSocket, all of which initRes creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initRes()
        initView()
        initProgressBar()
        getSocketList()
    }

    override fun onResume() {
        super.onResume()
        // Fires the refresh listener, which calls getCutVideoList, so the folder list is rescanned
        // every time the screen returns to the foreground.
        mSmartRefreshLayout!!.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery to this destroyed instance, pairing with the register call in
        // onCreate.
        EventBus.getDefault().unregister(this)
    }

    private fun initProgressBar() {
        progressBar = SendMultipleFileDialog(this).apply {
            setProgressBarText(getString(R.string.start_updata))
        }
    }

    private fun initView() {
        mActionBar.rightOne.onClick {
            // Request code 110 is matched in onActivityResult, together with result code 111.
            startActivityForResult<VideoPjActivity>(110, "hardVersion" to hardVersion)
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mSmartRefreshLayout.setOnRefreshListener {
            getCutVideoList()
        }
        mSmartRefreshLayout.setEnableLoadMore(false)
        // The adapter is given the same mData instance that getCutVideoList clears and refills.
        mAdapter?.setNewInstance(mData)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->

        }
    }

    //分时剪切结束后
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110 && resultCode == 111) {
            currentPosition = 0
            // currentTime is the name of the folder the cut wrote under the model's path, which is
            // resolved in showCutUpdateNameDialog.
            showCutUpdateNameDialog(data?.getStringExtra("currentTime").toString())


        }
    }

    private fun initRes() {
        socketList = ArrayList()
        ftpUtils = FTPUtils.getInstance()
        sendSocket = NewSendSocket.getInstance()
        mAdapter = VideoPjListAdapter(this)
        mData = ArrayList()
        // hardVersion may carry several comma-separated values, and only the first is kept: "3,5"
        // becomes "3". It is later parsed with toInt, so it must be numeric.
        hardVersion = intent.getStringExtra("hardVersion").toString()
        ip = intent.getStringExtra("ip").toString()
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }

        filePath =
            getLocalDir(getDeviceModel(hardVersion.toInt()))
        fileList = ArrayList()
    }

    /**
     * 获取所有设备的socket
     */
    private fun getSocketList() {
        // For an ip of "a,b" this adds the socket for "a" and then the socket for "b".
        ip.split(",").forEach {
            socketList?.add(sendSocket?.getSocket(it)!!)
        }
    }

    private fun getCutVideoList() {
        // Cleared first, so deleted or renamed folders disappear from the list.
        mData?.clear()
        val file = File(filePath)
        if (file.exists()) {
            val files = file.listFiles()
            files.forEach {
                if (it.isDirectory) {
                    // Each entry stores the folder together with the number of entries directly
                    // inside it.
                    mData?.add(LocalVideoPjListInfo(it, it.listFiles().size))
                }
            }
        }
        mSmartRefreshLayout.finishRefresh()
        // Shows this layout when the directory is missing or has no subfolders.
        mAdapter?.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_common_add, mRecyclerView.parent as ViewGroup, false))
        mAdapter?.setNewInstance(mData)
        mAdapter?.notifyDataSetChanged()
    }

    private fun updateFileToDevice() {
        // Ends the chain: once every file has been handled, the position resets and the progress
        // dialog closes.
        if (currentPosition >= fileList?.size!!) {
            currentPosition = 0
            progressBar?.dismiss()
            return
        }
        // The dialog text shows the 1-based file counter; the second of three files reads "2/3".
        if (progressBar != null) {
            if (progressBar?.isShowing!!) {
                progressBar?.setProgress(0)
                progressBar?.setProgressBarText(getString(R.string.start_updata) + "\r\t" + "${currentPosition + 1}/${fileList?.size!!}")
            } else {
                progressBar?.show()
                progressBar?.setProgress(0)
                progressBar?.setProgressBarText(getString(R.string.start_updata) + "\r\t" + "${currentPosition + 1}/${fileList?.size!!}")

            }
        }
        // Computed on the main thread before the task starts; it selects which handshake steps
        // below are sent.
        val model = getDeviceModel(hardVersion.toInt())
        //开始更新
        AppExecutors.getInstance().schedule().execute {
            //对应的socket
            val socket: Socket?
            //要发送的文件路径
            val filePath: String?
            if (currentPosition >= socketList?.size!!) {
                // With more files than sockets, the extra files go to the first socket. With 2
                // sockets and 3 files, file indices 0 and 1 use sockets 0 and 1, and file 2 uses
                // socket 0.
                socket = socketList?.get(0)
            } else {
                socket = socketList?.get(currentPosition)

            }
            //Z5S特殊处理
            if (model != "z5s" && model != "z30" && model != "k65") {
                // Every model except z5s, z30 and k65 first receives command byte 109, followed by
                // a 200 ms pause.
                sendSocket?.send(
                    socket,
                    SendDataUtil.sendCommonData(109.toByte()),
                    0,
                    SendDataUtil.getSendDataNormalLength()
                )
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            if (currentPosition >= fileList?.size!!) {
                // Uses the same fallback as the socket choice, reading currentPosition again
                // inside the background task.
                filePath = fileList?.get(0)?.path.toString()
            } else {
                filePath = fileList?.get(currentPosition)?.path.toString()
            }
            //发送指令3并等待设备返回4
            if (model != "z3old") {
                sendSocket?.send(
                    socket,
                    SendDataUtil.sendCommonData(3.toByte()),
                    0,
                    SendDataUtil.getSendDataNormalLength()
                )
                // An exception from receiveInt1 ends the wait, and the sequence continues with the
                // file announcement.
                try {
                    while (true) {
                        val data = sendSocket?.receiveInt1(socket)!!
                        // 4 is the device's readiness; -1, a closed socket, ends the wait too.
                        if (data == 4 || data == -1) {
                            MyLog.e("jdoe", "data==$data")
                            break
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Announces the file by name. The send length is computed from getUpdateFileData for
            // the same name, so both must describe the same payload.
            val file = File(filePath)
            //发送等待升级信息
            sendSocket?.send(
                socket,
                SendDataUtil.sendUpdateFileData(file.name),
                0,
                SendDataUtil.getSendDataLength(SendDataUtil.getUpdateFileData(file.name))
            )
            //判断设备是否在线
            while (true) {
                // Polls until the device gives a non-empty reply. The first such reply ends the
                // loop after either the close handling or one full upload.
                val str = sendSocket?.receive(socket).toString()
                if (str.isNotEmpty() && str.length > 0) {
                    // A "close" reply removes the socket and posts a sticky SocketCloseEvent; the
                    // upload is skipped for this file.
                    if (str == "close") {
                        sendSocket?.deleteSocket(socket)
                        EventBus.getDefault().postSticky(SocketCloseEvent(socket!!))
                        break
                    }
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    //发送FTP
                    MyLog.e("jdoe", "filename==" + file.name)
                    // Uploads over FTP to the socket's own host address. The chain resumes in
                    // getUpdatePercent when an UpdatePercentEvent reports 100.
                    ftpUtils.sendFTP(
                        socket?.inetAddress?.hostAddress,
                        "YOUR_FTP_USER",
                        "YOUR_FTP_PASSWORD",
                        file,
                        file.name,
                        hardVersion
                    )
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Command 5 is sent with a fixed length of 7, not the length helper, to every
                    // model except z3old.
                    if (model != "z3old") {
                        //发送指令5
                        sendSocket?.send(socket, SendDataUtil.sendCommonData(5.toByte()), 0, 7)
                    }
                    //发送播放信息
                    val sendMsg = SendDataUtil.sendPlayData(file.name)
                    // Sends the play message named after the same file, sized with getDisplayData.
                    sendSocket?.send(
                        socket,
                        sendMsg,
                        0,
                        SendDataUtil.getSendDataLength(SendDataUtil.getDisplayData(file.name))
                    )
                    break
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the progress dialog and the refresh layout are touched safely
     * from UI code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        progressBar ?: return
        progressBar?.setProgress(updatePercentEvent.percent)
        if (updatePercentEvent.percent == 100) {
            // One file finished. With 3 files, the third 100 raises currentPosition to 3, which
            // closes the dialog, resets the position and refreshes the list.
            currentPosition++
            if (currentPosition >= fileList?.size!!) {
                progressBar?.setProgress(0)
                progressBar?.dismiss()
                currentPosition = 0
                mSmartRefreshLayout.autoRefresh()
                return
            }
            //更新下一个设备
            updateFileToDevice()
        }
    }

    /**
     * 一键发送
     */
    override fun onItemSend(item: LocalVideoPjListInfo) {
        // Each send starts over from the first file, discarding any previous group.
        currentPosition = 0
        fileList?.clear()
        // Takes every entry of the group folder, in listFiles order.
        item.file.listFiles().forEach {
            fileList?.add(it)
        }
        // An empty group shows a toast instead of opening the progress dialog.
        if (fileList?.size!! > 0) {
            updateFileToDevice()
        } else {
            RxToast.normal(getString(R.string.noData))
        }
    }

    override fun onClickItem(item: LocalVideoPjListInfo) {
        // The detail screen receives the trimmed hardVersion, the group folder and the full
        // address list.
        startActivity<LocalVideoPjListDetailActivity>("hardVersion" to hardVersion, "file" to item.file, "ip" to ip)
    }

    override fun renameGroup(item: LocalVideoPjListInfo) {
        showRenameDialog(item)
    }

    private fun showRenameDialog(item: LocalVideoPjListInfo) {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(item.file.name)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }.addAction(getString(R.string.yes)) { dialog, _ ->
                val newName = builder.editText.text.toString()
                // An empty name keeps the dialog open and only shows a toast.
                if (newName.isEmpty()) {
                    RxToast.normal(getString(R.string.check_nikename))
                } else {
                    dialog.dismiss()
                    showLoading()
                    // Passes the new path first and the old path second. The new folder keeps the
                    // same parent directory.
                    FileUtil.renameFolder(
                        File(item.file.parent, builder.editText.text.toString()).path,
                        item.file.path
                    )
                    // The rename runs synchronously on the main thread between showLoading and
                    // hideLoading.
                    hideLoading()
                    mSmartRefreshLayout.autoRefresh()

                }
            }.create(R.style.CommonDialogTheme).show()
        // 光标移到文本末尾
        builder.editText.setSelection(builder.editText.text.toString().length)
    }

    override fun deleteGroup(item: LocalVideoPjListInfo) {
        // Deletes the folder, then refreshes so the list is rebuilt from disk.
        FileUtil.deleteFolderFile(item.file.path)
        mSmartRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCutFinishEvent(cutFinishEvent: CutFinishEvent) {
        // Resets the send position and rescans before offering to rename the new cut folder.
        currentPosition = 0
        mSmartRefreshLayout.autoRefresh()
        showCutUpdateNameDialog(cutFinishEvent.currentTime)
    }

    private fun showCutUpdateNameDialog(currentTime: String) {
        //获取缓存文件夹下的对应文件夹
        val filePath = getFilePathText(getDeviceModel(hardVersion.toInt()))
        // No separator is added here, so the value from getFilePathText supplies the path
        // boundaries around currentTime.
        val file = File(getExternalFilesDir(null)?.path + filePath + currentTime)

        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(file.name)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }.addAction(getString(R.string.yes)) { dialog, _ ->
                val newName = builder.editText.text.toString()
                if (newName.isEmpty()) {
                    RxToast.normal(getString(R.string.check_nikename))
                } else {
                    dialog.dismiss()
                    // Keeping the default name skips both the rename and the extra refresh.
                    if (newName != file.name) {
                        showLoading()
                        FileUtil.renameFolder(
                            File(file.parent, builder.editText.text.toString()).path,
                            file.path
                        )
                        hideLoading()
                        mSmartRefreshLayout.autoRefresh()

                    }
                }
            }.create(R.style.CommonDialogTheme).show()
        // 光标移到文本末尾
        builder.editText.setSelection(builder.editText.text.toString().length)
    }

}
