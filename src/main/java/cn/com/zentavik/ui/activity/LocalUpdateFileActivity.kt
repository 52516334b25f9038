/*
 * Lists media files from a local folder chosen by device model, and lets the user check, rename,
 * delete, preview or add files and upload the checked ones to one or more devices. onCreate reads
 * the ip and hardVersion extras and opens one socket per comma-separated address. It then starts a
 * refresh, whose background scan hands paths to mHandler to fill fileList. A send walks
 * selectFileList by currentPosition and socketList by socketPosition: updateDisplay announces the
 * file name on the socket, uploads it by FTP off the main thread and posts an
 * UpdatePlayFileToDeviceEvent, and getEvent advances the indexes and calls showSendDialog again.
 * Newly picked videos are transcoded with EpEditor and pictures are converted to JPG under the
 * app's external files folder, after which the list is rescanned.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.OnCropVideoEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.event.UpdatePlayFileToDeviceEvent
import cn.com.zentavik.bean.info.CutLocationInfo
import cn.com.zentavik.bean.info.LocalPlayInfo
import cn.com.zentavik.bean.info.LocationInfo
import cn.com.zentavik.bean.info.VideoEditInfo
import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getLocalDir
import cn.com.zentavik.ext.getPicSizeText
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.LocalPlayListPresenter
import cn.com.zentavik.presenter.view.LocalPlayListView
import cn.com.zentavik.presenter.view.LocalPlayView
import cn.com.zentavik.ui.adapter.LocalPlayListAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.DateUtil
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.GlideEngine
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.PicUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.ScanFileCountUtil
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.views.SendFileDialog

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import java.io.File
import java.net.Socket
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executors

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_local_update_file.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivityForResult

/**
 * @description : 本地已有文件更新到设备
 */
class LocalUpdateFileActivity :
    BaseActivity<LocalPlayListPresenter>(),
    LocalPlayListView,
    LocalPlayView {

    /**
     * Entries checked for sending or deleting. checkFile and tvAllSelect keep it in step with the
     * isCheck flags in fileList, and it is emptied on each refresh and when a batch ends.
     */
    private var selectFileList: MutableList<LocalPlayInfo>? = null
    /**
     * Every file found by the last scan, each wrapped with its checked flag. The adapter is handed
     * this same list object through setNewInstance.
     */
    private var fileList: MutableList<LocalPlayInfo>? = null
    private var mAdapter: LocalPlayListAdapter? = null
    /**
     * True when every row is checked. It switches the tvAllSelect label between the NoChoice and
     * all strings.
     */
    private var isSelectAll = false
    private lateinit var sendSocket: NewSendSocket
    private lateinit var ftpUtils: FTPUtils
    /**
     * One socket for each address in ip for which sendSocket returned a socket. Addresses without
     * one are skipped, so an index here need not match a position in ip.
     */
    private var socketList: MutableList<Socket>? = null
    private var mNormalPopup: QMUIPopup? = null
    /**
     * Index into selectFileList of the file being sent in the current batch.
     */
    private var currentPosition: Int = 0
    /**
     * Index into socketList of the device being sent to. Every selected file goes to one socket
     * before the next socket starts.
     */
    private var socketPosition: Int = 0
    /**
     * Display width and height of the picked video, swapped for 90 and 270 degree rotations. Both
     * become null after a failed metadata read, and dealUpdate then refuses the video.
     */
    private var mWidth: String? = null
    private var mHeight: String? = null
    /**
     * Video length in milliseconds from the metadata, handed to EpEditor.execCmd with the command.
     */
    private var mDuration: Long = 0
    /**
     * Screen width in pixels, multiplied by the edit scale to size the pad filter of edited
     * transcodes.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * The one item picked in the album. dealVideo, the rename dialog and transcoding read it and
     * rewrite its name and path.
     */
    var currentPhoto: Photo? = null
    private var mProgressBar: SendFileDialog? = null
    /**
     * Output path of the last JPG conversion, transcode or 3D result. onActivityResult and
     * onCropVideo upload from it.
     */
    private var newPath: String = ""
    /**
     * Raw playListString extra. An uploaded file that is added to the list starts checked when its
     * name occurs anywhere in this text.
     */
    private var playListString: String = ""
    /**
     * Set from the VideoEditActivity result. It picks the edited crop-and-pad commands in
     * transcoding.
     */
    private var isEdit: Boolean = false
    /**
     * Trim times, duration and scale from the edit screen. They are cleared when the user declines
     * editing.
     */
    private var videoEditInfo: VideoEditInfo? = null
    /**
     * Crop rectangle written into the crop filter of edited transcodes.
     */
    private var info: CutLocationInfo? = null
    /**
     * Offsets written into the pad filter of edited transcodes.
     */
    private var padInfo: LocationInfo? = null
    /**
     * Hardware version text with only the part before the first comma kept.
     * toInt().getDeviceModel() on it picks folders, picture sizes and command variants throughout.
     */
    var hardVersion = ""
    /**
     * Holds the raw ip extra, which getSocketList splits at commas.
     */
    private var ip = ""//设备的socket地址（长度不一，可能包含一个或多个socket地址）
    /**
     * Set by a back press during a send, so the worker posts no result event and the batch stops
     * advancing. btSend clears it again.
     */
    private var isStopUpdate: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.activity_local_update_file
    }

    /**
     * Creates the presenter and sets this activity as its view.
     */
    override fun initPresenter(): LocalPlayListPresenter {
        mPresenter = LocalPlayListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * Order matters: initRes fills ip, hardVersion, the adapter and the lists that initView,
     * getSocketList and the refresh listener read, and autoRefresh comes last to start the first
     * scan.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initRes()
        initView()
        getSocketList()
        initProgressBar()
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initProgressBar() {
        // Built once and reused for every upload. showUpdateDialog and getUpdatePercent show,
        // reset and dismiss it.
        mProgressBar = SendFileDialog(this)
    }

    /**
     * 刷新文件列表
     */
    private fun getLocalList() {
        // The folder comes from the device model. The scan runs on a new single-thread executor
        // and sends its paths to mHandler, which rebuilds the list on the main thread.
        val path = hardVersion.toInt().getDeviceModel()
            .getLocalDir()
        MyLog.e("LocalUpdateFile", "path==" + path)
        Executors.newSingleThreadExecutor().submit {
            ScanFileCountUtil.Builder(mHandler).setFilePath(path).create().scanCountFile()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // A send still waiting for its second is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // mAdapter already exists because onCreate runs initRes first.
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        //下拉刷新动作
        mSmartRefreshLayout.setOnRefreshListener {
            // The old selection is dropped because the rows it points at are about to be replaced.
            selectFileList?.clear()
            getLocalList()
        }
        // Shows the 3D type popup built at the end of this method, anchored to the button's text.
        // Nothing happens if the popup was not built.
        mActionBar.getRightOne().onClick {
            if (mNormalPopup != null) {
                mNormalPopup?.show(mActionBar.getRightOneText())
            }
        }

        mActionBar.getRightTwo().onClick {
            MyLog.d("YYYYXX", "点击按钮")
            // The album opens only after the permission request reports a grant. It allows one
            // image or video, which goes to dealVideo.
            XXPermissions.with(this).permission(
                Permission.CAMERA,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_MEDIA_IMAGES,
                Permission.READ_MEDIA_VIDEO,
                Permission.READ_MEDIA_AUDIO,
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    //开启图片选择
                    EasyPhotos.createAlbum(this@LocalUpdateFileActivity, false, GlideEngine.getInstance())
                        .setCount(1)
                        .filter("image", "video")
                        .start(object : SelectCallback() {
                            override fun onResult(path: ArrayList<Photo>?, isOriginal: Boolean) {
                            if (!path.isNullOrEmpty()) {
                                currentPhoto = path[0]
                                // Size in whole megabytes by integer division, so 5,500,000 bytes
                                // gives 5. The value is only logged.
                                val filesize = currentPhoto?.size!!.div(1024).div(1024)
                                MyLog.d("YYYYXX", "filesize==$filesize")
                                dealVideo()
                            }
                            }
                        })
                }
            })
        }

        tvAllSelect.onClick {
            // Flips every row to the new state and rebuilds selectFileList from scratch, so it
            // holds either all of fileList or nothing.
            isSelectAll = !isSelectAll
            tvAllSelect.text = if (isSelectAll) resources.getString(R.string.NoChoice)
            else resources.getString(R.string.all)
            fileList?.forEach {
                it.isCheck = isSelectAll
            }
            mAdapter?.notifyDataSetChanged()
            selectFileList?.clear()
            if (isSelectAll) selectFileList?.addAll(fileList!!)
        }
        btSend.onClick {
            isStopUpdate = false
            // An empty selection shows the NoFile toast and nothing is sent.
            if ((selectFileList?.size ?: throw NullPointerException()) <= 0) {
                RxToast.normal(getString(R.string.NoFile))
                return@onClick
            }

            showSendDialog()

        }

        tvOperation.onClick {
            // Deleting asks for confirmation first and needs at least one checked row.
            if ((selectFileList?.size ?: throw NullPointerException()) <= 0) {
                RxToast.normal(getString(R.string.NoFile))
                return@onClick
            }
            showDeleteDialog(selectFileList!!)

        }

        val context = this

        //三维类型列表popwindow
        val strs = arrayOf(
            getString(R.string.three_cube),
            getString(R.string.three_cylinder),
            getString(R.string.three_ball)
        )
        // The three labels, in this order, fill the popup list, so their row positions map to 3D
        // types 1, 2 and 3 below.
        val data: MutableList<String> = strs.toMutableList()
        val adapter =
            ArrayAdapter(
                this,
                R.layout.simple_list_item,
                data
            )

        // Every row opens ShowThirdDActivity with request code 110 and from 1. A result code of
        // 111 returns to onActivityResult with a path to upload.
        val onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    startActivityForResult<ShowThirdDActivity>(
                        110,
                        "from" to 1,
                        "type" to 1,
                        "model" to hardVersion.toInt().getDeviceModel()
                    )
                }

                1 -> {
                    startActivityForResult<ShowThirdDActivity>(
                        110,
                        "from" to 1,
                        "type" to 2,
                        "model" to hardVersion.toInt().getDeviceModel()
                    )
                }

                2 -> {
                    startActivityForResult<ShowThirdDActivity>(
                        110,
                        "from" to 1,
                        "type" to 3,
                        "model" to hardVersion.toInt().getDeviceModel()
                    )
                }
            }
            mNormalPopup?.dismiss()
        }

        // A popup 100dp wide and 150dp tall over the label list, shown from right button one and
        // dismissed after a row is picked.
        mNormalPopup = QMUIPopups.listPopup(this,
            QMUIDisplayHelper.dp2px(context, 100),
            QMUIDisplayHelper.dp2px(context, 150),
            adapter,
            onItemClickListener)
            .animStyle(3)
            .preferredDirection(0)
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(context, 2))
            .skinManager(QMUISkinManager.defaultInstance(this))
    }

    /**
     * 发送消息
     */
    private fun showSendDialog() {

        // The progress dialog is reset to zero before each file-and-socket pair.
        showUpdateDialog()
        // Every send after the first pair of a batch, where either index is above zero, waits one
        // second before starting. The first send starts at once.
        // socketPosition picks the device and currentPosition picks the file. The event handlers
        // advance both, and this call sends just one pair.
        val send = Runnable {
            // getOrNull yields null when socketPosition is past the end of socketList, so no send
            // starts.
            socketList?.getOrNull(socketPosition)?.let {
                updateDisplay(
                    selectFileList?.get(currentPosition)?.file?.path!!, it
                )
            }
        }
        // For example, when getEvent moves currentPosition from 0 to 1, the second file starts one
        // second later through mHandler.
        if (currentPosition > 0 || socketPosition > 0) mHandler.postDelayed(send, 1000) else send.run()
    }

    fun showSelectEditDialog(filePath: String) {
        // Yes opens VideoEditActivity with request 100, and its result 110 returns to
        // onActivityResult, which reruns dealVideo. No clears any earlier edit and carries on with
        // the unedited video.
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(getString(R.string.edit_video_notice))
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                startActivityForResult<VideoEditActivity>(100, "url" to filePath)
            }
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
                isEdit = false
                videoEditInfo = null
                dealVideo()
            }
            .create(R.style.CommonDialogTheme).show()
    }

    fun dealVideo() {
        // The name is required here, so currentPhoto must be set by the album callback or a rename
        // before this runs.
        val fileName = currentPhoto?.name!!
        val filePath = currentPhoto?.path
        //获取视频文件的时长
        if (fileName.endsWith("mp4") || fileName.endsWith("MP4") || fileName.endsWith("mov") || fileName.endsWith(
                "MOV"
            )
        ) {
            filePath?.let { getPlayTime(it) }
        }

        // Names over 32 bytes in UTF-8 are cut to the 12 characters before a four-character
        // extension. A 40-character name keeps characters 24 to 35. The coerce matters for names
        // of few characters but many bytes: 11 Chinese characters plus .mp4 are 37 bytes, and the
        // start 15 - 16 = -1 is raised to 0, so the whole stem is kept.
        if (fileName.toByteArray().size > 32) {
            val renamePath =
                fileName.substring((fileName.length - 4 - 12).coerceAtLeast(0), fileName.length - 4)
            // The File that FileUtil.createFile returns for the current path and the shortened
            // stem becomes the picked item's new path and name.
            val createFile = FileUtil.createFile("${currentPhoto?.path}", renamePath)
            currentPhoto?.path = createFile.path
            currentPhoto?.name = createFile.name
        }
        // From here the model decides between renaming, JPG conversion, transcoding or a direct
        // send.
        updateFileToDevice()
    }


    /**
     * 展示删除列表
     */
    private fun showDeleteDialog(selectFileList: MutableList<LocalPlayInfo>) {
        // Yes deletes each file from disk and from fileList, then empties the passed list. When
        // called from tvOperation, that list is the activity's own selectFileList.
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.delete_bin)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                selectFileList.forEach {
                    FileUtil.deleteFile(it.file)
                    fileList?.remove(it)
                }
                selectFileList.clear()
                // The adapter gets the trimmed fileList back so the removed rows disappear.
                mAdapter?.setNewInstance(fileList)
                mAdapter?.notifyDataSetChanged()
            }
            .create(R.style.CommonDialogTheme).show()
    }


    /**
     * 控件，变量初始化
     */
    private fun initRes() {
        val displayMetrics = resources.displayMetrics
        // Screen size is read once here. Only the width is used later, for pad sizes.
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        selectFileList = ArrayList()
        mAdapter = LocalPlayListAdapter(this)
        fileList = ArrayList()
        sendSocket = NewSendSocket.getInstance()
        ftpUtils = FTPUtils.getInstance()
        socketList = ArrayList()
        // String templates turn a missing extra into the text null instead of a null value.
        playListString = "${intent.getStringExtra("playListString")}"
        ip = "${intent.getStringExtra("ip")}"
        hardVersion = "${intent.getStringExtra("hardVersion")}"
        // For example, "300,210" keeps "300", while ip keeps all its comma-separated addresses.
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }
        MyLog.e("LocalUpdateFile", "ip==$ip----hardVersion==$hardVersion")


    }


    /**
     * 根据ip获取socket列表
     */
    private fun getSocketList() {
        // Splits at commas. Addresses for which getSocket returns null add nothing, so socketList
        // can be shorter than the address count.
        ip.split(",").forEach {
            val socket = sendSocket.getSocket(it)
            socket?.let { it1 -> socketList?.add(it1) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 110 with result 111 is the 3D screen handing back a path, which is uploaded to
        // the socket at socketPosition.
        if (requestCode == 110 && resultCode == 111) {
            newPath = data?.getStringExtra("newPath").toString()
            showLoading(getString(R.string.start_updata))
            socketList?.get(socketPosition)?.let {
                updateDisplay(newPath, it)
            }
        }

        if (requestCode == 100 && resultCode == 110) {
            // data must be present here. The edit extras replace the stored ones only when isEdit
            // is true, otherwise earlier values stay.
            isEdit = data!!.getBooleanExtra("isEdit", false)
            if (isEdit) {
                videoEditInfo = data.getSerializableExtra("editInfo") as VideoEditInfo?
                info = data.getSerializableExtra("info") as CutLocationInfo?
                padInfo = data.getSerializableExtra("padInfo") as LocationInfo?
            }
            dealVideo()
        }
    }


    /**
     * Runs on the main looper. Runnables that showSendDialog posts here run as callbacks and never
     * reach handleMessage.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        @SuppressLint("ResourceType", "NotifyDataSetChanged")
        override fun handleMessage(msg: Message) {
            // msg.obj is taken to be the list of path strings from ScanFileCountUtil.
            mSmartRefreshLayout.finishRefresh()
            val pathLists = msg.obj as List<String>
            // File compares by path, so the order is descending by path text: /d/b.mp4 comes
            // before /d/a.mp4.
            val data = pathLists.map { File(it) }.sortedByDescending { it }

            MyLog.e("LocalUpdateFile", "playListString==$playListString")

            // The same list object is cleared and refilled, so the adapter keeps the instance it
            // was given.
            fileList?.clear()
            data.forEach {
                MyLog.e("LocalUpdateFile", "file.name==" + it.name)
                fileList?.add(LocalPlayInfo(it, false))
            }
            MyLog.e("LocalUpdateFile", "fileList.size==" + fileList?.size)
            mAdapter?.setNewInstance(fileList)
            mAdapter?.notifyDataSetChanged()

            // A new empty view is inflated on each scan and handed to the adapter, which shows it
            // when the list has no rows.
            var view = LayoutInflater.from(this@LocalUpdateFileActivity)
                .inflate(R.layout.view_common_add, mRecyclerView.parent as ViewGroup, false)
            mAdapter?.setEmptyView(view)

            // rlDevice is visible only when the scan found at least one file.
            rlDevice.setVisable(fileList!!.size > 0)

        }
    }


    /**
     * 获取视频播放时长
     */
    private fun getPlayTime(filePath: String) {
        val width = hardVersion.toInt().getDeviceModel().getPicSizeText()
        val mmr = MediaMetadataRetriever()
        try {
            // Metadata values are read as text, and a missing duration makes the !! below throw
            // into the catch.
            mmr.setDataSource(File(filePath).absolutePath)
            //视频时长
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            //视频宽度
            val aMediaWidth =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            //视频高度
            val aMediaHeight =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            //旋转方向
            val aRotation =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A 90 or 270 degree rotation swaps the sides. A 1920x1080 stream rotated 90 gives
            // mWidth 1080 and mHeight 1920.
            if (aRotation == "90" || aRotation == "270") {
                mWidth = aMediaHeight
                mHeight = aMediaWidth
            } else {
                mWidth = aMediaWidth
                mHeight = aMediaHeight
            }

            // Any exception is swallowed. It clears mWidth and mHeight, and leaves mDuration as it
            // was before the call.
            mDuration = duration!!.toLong()
            MyLog.e(
                "LocalUpdateFile",
                "rotation==$aRotation---mWidth==$mWidth---mHeight==$mHeight---duration==$duration"
            )
        } catch (ignored: Exception) {
            mWidth = null
            mHeight = null
        } finally {
            // The retriever is released on success and on failure alike.
            mmr.release()
        }

    }

    private fun showNameTooLongDialog() {
        // Cancel leaves the name as it is, and the rename action opens showRenameDialog for the
        // picked item.
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.File_name_too_long)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.remameTo)) { dialog, _ ->
                dialog.dismiss()
                showRenameDialog()
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * 视频重命名Dialog
     */
    private fun showRenameDialog() {

        // Renames the picked item. The default text is the name up to its last dot, and an
        // accepted name restarts the upload through updateFileToDevice. On z3old, dealUpdate opens
        // this dialog again while the name is still over 32 bytes.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.write_devicename))
            .setDefaultText(currentPhoto?.name?.substring(
                0,
                currentPhoto?.name?.lastIndexOf(".")!!
            ))
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, index ->

                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, index ->
                val name: String = builder.editText.text.toString()
                // Names with special characters are refused and the dialog stays open. Empty names
                // and names over 28 characters are refused the same way.
                if (StringMatchesUtil.compileExChar(name)) {
                    RxToast.normal(RxTool.getContext().resources.getString(R.string.no_special_text))
                    return@addAction
                }
                if (name.isEmpty()) {
                    RxToast.normal(getString(R.string.name_null))
                } else if (name.length > 28) {
                    RxToast.normal(getString(R.string.File_name_too_long))
                } else {

                    // FileUtil.createFile gets the current path and the typed name, and the File
                    // it returns becomes the picked item's new path and name.
                    val createFile: File = FileUtil.createFile(currentPhoto?.path.toString(), name)

                    currentPhoto?.path = createFile.path
                    currentPhoto?.name = createFile.name
                    MyLog.e("LocalUpdateFile", "createFile.path==" + createFile.path)
                    MyLog.e("LocalUpdateFile", "createFile.name==" + createFile.name)

                    updateFileToDevice()

                    dialog.dismiss()
                }
            }
            .create(R.style.CommonDialogTheme).show()
        // The cursor goes after the text before the first dot, so clip1.v2.mp4 puts it at 5 while
        // the default text is clip1.v2.
        currentPhoto?.name?.split(".")?.get(0)?.length?.let { builder.editText.setSelection(it) }
    }

    /**
     * 视频重命名Dialog
     */
    @SuppressLint("CheckResult")
    private fun showRenameDialog(name: String, path: String) {

        // Renames a listed file, and name must contain a dot for the substring. On success, every
        // fileList entry whose file name equals the old name gets the new File, then a refresh
        // rescans the folder.
        var currentName = name
        currentName = currentName.substring(0, currentName.lastIndexOf("."))
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.Please_write))
            .setDefaultText(currentName)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, index ->

                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, index ->
                val newName: String = builder.editText.text.toString()

                if (StringMatchesUtil.compileExChar(newName)) {
                    RxToast.normal(RxTool.getContext().resources.getString(R.string.no_special_text))
                    return@addAction
                }
                if (newName.isEmpty()) {
                    RxToast.normal(getString(R.string.name_null))
                } else if (newName.length > 28) {
                    RxToast.normal(getString(R.string.File_name_too_long))
                } else {
                    // The new File comes from FileUtil.createFile with the row's full path and the
                    // typed name.
                    val mCreateFile: File = FileUtil.createFile(path, newName)
                    if (fileList != null) {
                        for (i in fileList?.indices!!) {
                            if (name == fileList?.get(i)?.file?.name) {
                                fileList?.get(i)?.file = mCreateFile
                            }
                        }
                    }
                    mAdapter?.setNewInstance(fileList)
                    mAdapter?.notifyDataSetChanged()

                    mSmartRefreshLayout.autoRefresh()
                    dialog.dismiss()
                }

            }

            .create(R.style.CommonDialogTheme).show()

        // The cursor goes after the text before the first dot of the old name.
        val rightName = name.split(".")
        rightName[0].length.let { builder.editText.setSelection(it) }
    }


    /**
     * FTP UP
     */
    private fun updateFileToDevice() {
        // Turns the numeric version into the model name that dealUpdate branches on. The parameter
        // there shadows the field of the same name.
        dealUpdate(hardVersion.toInt().getDeviceModel())
    }

    /**
     * 处理不同设备更新
     */
    private fun dealUpdate(hardVersion: String?) {
        // On z3old, names over 32 bytes go to the rename dialog, which calls back here once a name
        // is accepted.
        if (hardVersion == "z3old" && currentPhoto?.name?.toByteArray()?.size!! > 32) {
            showRenameDialog()
            return
        }

        val fileName = "${currentPhoto?.name}"
        // Videos (mp4, MP4, mov, MOV) go to transcoding, the listed picture suffixes go to
        // conversionJpg, and any other file is sent unchanged.
        if (!fileName.endsWith("mp4") && !fileName.endsWith("MP4") && !fileName.endsWith("mov")
            && !fileName.endsWith(
                "MOV"
            )
        ) {
            if (fileName.endsWith("jpg") || fileName.endsWith("JPG") || fileName.endsWith("png") || fileName.endsWith(
                    "PNG"
                ) || fileName.endsWith("jpeg") || fileName.endsWith("JPEG")
                || fileName.endsWith("BMP")
            ) {
                conversionJpg()
            } else {
                // Both indexes are reset and the picked file is made the only selection, so
                // getEvent carries it across every socket and then ends the batch.
                currentPosition = 0
                socketPosition = 0
                selectFileList?.clear()
                selectFileList?.add(LocalPlayInfo(File("${currentPhoto?.path}"), true))
                MyLog.e(
                    "LocalUpdateFile",
                    "send file 222 selectFileList?.size==" + selectFileList?.size
                )
                showUpdateDialog()
                socketList?.get(socketPosition)?.let {
                    updateDisplay("${currentPhoto?.path}", it)
                }
            }

        } else {
            // A video whose metadata could not be read has null sides and gets the filebad toast
            // instead.
            if (mWidth != null && mHeight != null) {
                currentPosition = 0
                socketPosition = 0
                selectFileList?.clear()
                selectFileList?.add(LocalPlayInfo(File("${currentPhoto?.path}"), true))
                MyLog.e(
                    "LocalUpdateFile",
                    "send file 222 selectFileList?.size==" + selectFileList?.size
                )
                transcoding()
            } else {
                RxToast.normal(getString(R.string.filebad))
            }
        }
    }


    /**
     * 图片转换为JPG
     */
    private fun conversionJpg() {

        // Creates the model's image folder under the external files directory. ImgToJPG then
        // writes the converted picture there and returns its path. q50 and c70 pass fixed sizes
        // plus the numeric version, other models pass the model's picture size text.
        val model = hardVersion.toInt().getDeviceModel()
        val imgPath = model.getFilePathText()

        val path = getExternalFilesDir(null)?.path
        val file = File(path + imgPath)
        if (!file.exists()) {
            // mkdir creates only the last folder level and leaves the parent as it is.
            file.mkdir()
        }

        val dir = File(currentPhoto?.path!!)
        MyLog.e("LocalUpdateFile", "dir==$dir")

        newPath = when (model) {
            "q50" -> {
                PicUtils.ImgToJPG(
                    dir, path + imgPath,
                    Size(864, 384), hardVersion.toInt()
                )
            }

            "c70" -> {
                PicUtils.ImgToJPG(
                    dir, path + imgPath,
                    Size(861, 384), hardVersion.toInt()
                )
            }

            else -> {
                PicUtils.ImgToJPG(
                    dir, path + imgPath,
                    model.getPicSizeText()
                )
            }
        }
        MyLog.e("LocalUpdateFile", "conversionJpg newPath==$newPath")

        // The folder is rescanned after the conversion and the local list is rebuilt.
        mSmartRefreshLayout.autoRefresh()

    }

    /**
     * FFmpeg转码
     */
    private fun transcoding() {
        //设备的型号

        val model = hardVersion.toInt().getDeviceModel()

        //转码视频保存路径
        var path = getExternalFilesDir(null)?.path
        val filePathText = model.getFilePathText()
        val file = File(path + filePathText)
        if (!file.exists()) {
            file.mkdir()
        }
        // z3old outputs are named with the timestamp from ftpUtils.GetNowDate. Other models reuse
        // the picked name with its last four characters dropped, which for the mp4 and mov names
        // that reach here is the extension. They fall back to a date-time stamp when that mp4
        // already exists, so trip.mov gives trip.mp4 unless trip.mp4 is already there.
        if (model == "z3old") {
            val timeStamp: String = ftpUtils.GetNowDate()
            newPath = "$path$filePathText$timeStamp.mp4"
        } else {
            val name =
                if (currentPhoto?.name != null) currentPhoto?.name?.substring(
                    0,
                    currentPhoto?.name!!.length - 4
                ) else null
            val file1 = File(path + filePathText + name + ".mp4")
            val extension = currentPhoto?.name?.substringAfterLast('.', "")
            newPath = if (file1.exists()) {
                path + filePathText + DateUtil.date2TimeStamp(
                    Date(),
                    "yyyy-MM-dd-HH-mm-ss"
                ) + ".mp4"
            } else {
                path + filePathText + name + ".mp4"
            }
        }

        showLoading(getString(R.string.transcoding))
        //转换视频的分辩率
        val width = model.getPicSizeText().toInt()
        val videoWidth = mWidth!!.toFloat()
        val videoHeight = mHeight!!.toFloat()


        var startTime = ""
        var endTime = ""
        // Trim flags stay empty for a start of 0 and for an end equal to the whole duration in
        // seconds. For a 60000 ms clip, start 5 and end 20 give -ss 5 -to 20, and end 60 gives no
        // -to.
        if (videoEditInfo != null) {
            startTime = if (videoEditInfo?.startTime == 0) "" else "-ss ${videoEditInfo?.startTime} "
            endTime =
                if (null != videoEditInfo && (videoEditInfo?.endTime == (videoEditInfo?.duration!! / 1000).toInt())) "" else "-to ${videoEditInfo?.endTime!!} "
        }
        // Edited videos are cropped to the chosen rectangle and padded to the screen width times
        // the edit scale. With a screen 1080 pixels wide and scale 0.5, the pad is 540 by 540 at
        // the pad offsets.
        val cmd: String = if (isEdit) {
            when (model) {
                "z5s", "k65" -> {
                    "-i ${currentPhoto?.path} $startTime" + endTime + "-s $width" + "x$width" + " -vf crop=" + info?.width + ":" + info?.height + ":" + info?.x + ":" + info?.y + ",pad=" + (screenWidth.toFloat() * videoEditInfo?.scale!!).toInt() + ":" + (screenWidth.toFloat() * videoEditInfo?.scale!!).toInt() + ":" + padInfo?.x?.toInt() + ":" + padInfo?.y?.toInt() + " -vcodec libx264 -profile:v main -level 4.2 -y " + newPath
                }

                "z30" -> {
                    // The z30 pad is written as an expression for ffmpeg to evaluate. With a side
                    // of 540, 540/0.6666666666666666 gives 810, and each offset grows by (810 -
                    // 540)/2 = 135 to centre the crop.
                    val pad =
                        "${(screenWidth.toFloat() * videoEditInfo?.scale!!).toInt()}/0.6666666666666666" + ":" + "${(screenWidth.toFloat() * videoEditInfo?.scale!!).toInt()}/0.6666666666666666" + ":" + "${padInfo?.x?.toInt()}" + "+" + "(${(screenWidth.toFloat() * videoEditInfo?.scale!!).toInt()}/0.6666666666666666" + "-" + "${(screenWidth.toFloat() * videoEditInfo?.scale!!).toInt()})/2" + ":" + "${padInfo?.y?.toInt()}" + "+" + "(${(screenWidth.toFloat() * videoEditInfo?.scale!!).toInt()}/0.6666666666666666" + "-" + "${(screenWidth.toFloat() * videoEditInfo?.scale!!).toInt()})/2"

                    "-i ${currentPhoto?.path} $startTime" + endTime + "-s $width" + "x$width" + " -vf crop=" + info?.width + ":" + info?.height + ":" + info?.x + ":" + info?.y + ",pad=" + pad + " -vcodec libx264 -profile:v main -level 4.2 -y " + newPath
                }

                "q50" -> {
                    // q50 and c70 pad to a shorter height, the screen width times the scale times
                    // a fixed ratio, and use fixed output sizes. On q50 that size depends on
                    // whether the version is 2026.
                    val padHeight = (screenWidth * 0.44444444 * videoEditInfo?.scale!!).toFloat()
                    val newScreenSize = if (hardVersion.toInt() == 2026) "896x384" else "768x384"
                    "-i ${currentPhoto?.path} $startTime" + endTime + "-s $newScreenSize" + " -vf crop=" + info?.width + ":" + info?.height + ":" + info?.x + ":" + info?.y + ",pad=" + (screenWidth.toFloat() * videoEditInfo?.scale!!).toInt() + ":" + padHeight + ":" + padInfo?.x?.toInt() + ":" + padInfo?.y?.toInt() + " -vcodec libx264 -profile:v main -level 4.2 -y " + newPath
                }

                "c70" -> {
                    val padHeight = (screenWidth * 0.446 * videoEditInfo?.scale!!).toFloat()
                    "-i ${currentPhoto?.path} $startTime" + endTime + "-s 768x384" + " -vf crop=" + info?.width + ":" + info?.height + ":" + info?.x + ":" + info?.y + ",pad=" + (screenWidth.toFloat() * videoEditInfo?.scale!!).toInt() + ":" + padHeight + ":" + padInfo?.x?.toInt() + ":" + padInfo?.y?.toInt() + " -vcodec libx264 -profile:v main -level 4.2 -y " + newPath
                }

                else -> {
                    "-i ${currentPhoto?.path} $startTime" + endTime + "-s $width" + "x$width" + " -vf crop=" + info?.width + ":" + info?.height + ":" + info?.x + ":" + info?.y + ",pad=" + (screenWidth.toFloat() * videoEditInfo?.scale!!).toInt() + ":" + (screenWidth.toFloat() * videoEditInfo?.scale!!).toInt() + ":" + padInfo?.x?.toInt() + ":" + padInfo?.y?.toInt() + " -vcodec libx264 -vprofile baseline -level 3 -refs 1 -b:v 128KB -max_muxing_queue_size 1024 -acodec aac -ac 2 -r 25 -y " + newPath
                }
            }
        } else {
            // Unedited videos are centre-cropped to a square on the shorter side. A 1920x1080
            // landscape clip gives crop=ih:ih:(iw-ih)/2:0, a 1080 square starting 420 pixels in.
            val cropRectangle =
                if (videoWidth > videoHeight) "ih:ih:(iw-ih)/2:0" else "iw:iw:0:(ih-iw)/2"
            when (model) {

                "z30" -> {
                    // z30 then pads the square by dividing by 0.6666666666666666, so a 1080 square
                    // becomes 1620 with 270 pixels on each side.
                    val corpPadRect =
                        "$cropRectangle,pad=iw/0.6666666666666666:ih/0.6666666666666666:(iw/0.6666666666666666-iw)/2" + ":" + "(ih/0.6666666666666666-ih)/2"
                    "-i ${currentPhoto?.path}" + " -s $width" + "x$width" + " -vf crop=" + corpPadRect + " -vcodec libx264 -profile:v main -level 4.2 -y " + newPath
                }

                "k65", "z5s" -> {
                    "-i ${currentPhoto?.path}" + " -s $width" + "x$width" + " -vf crop=" + cropRectangle + " -vcodec libx264 -profile:v main -level 4.2 -y " + newPath
                }

                else -> {
                    "-i ${currentPhoto?.path}" + " -s $width" + "x$width" + " -vf crop=" + cropRectangle + " -vcodec libx264 -vprofile baseline -level 3 -refs 1 -b:v 128KB -max_muxing_queue_size 1024 -acodec aac -ac 2 -r 25 -y " + newPath
                }
            }
        }


        // Runs the command with mDuration. The UI steps in each callback are wrapped in
        // runOnUiThread. On success the list is only rescanned, and no send starts from here.
        EpEditor.execCmd(cmd, mDuration, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    RxToast.normal(getString(R.string.cut_successfully))
                    hideLoading()
                    mSmartRefreshLayout.autoRefresh()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    // When compileBlank matches the source path, a dialog shows the
                    // name_contain_blank message. Otherwise a cut_fail toast appears.
                    if (StringMatchesUtil.compileBlank(currentPhoto?.path!!)) {
                        QMUIDialog.MessageDialogBuilder(this@LocalUpdateFileActivity)
                            .setTitle(R.string.prompt)
                            .setMessage(R.string.name_contain_blank)
                            .addAction(getString(R.string.yes)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create(R.style.CommonDialogTheme).show()
                    } else {
                        RxToast.normal(getString(R.string.cut_fail))
                    }

                }
            }

            override fun onProgress(progress: Float) {
                MyLog.e("LocalUpdateFile", "onCropVideo==$progress")
            }
        })


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCropVideo(onCropVideoEvent: OnCropVideoEvent) {
        // Only events with from equal to 1 are handled. The path they carry is uploaded to the
        // socket at socketPosition.
        if (onCropVideoEvent.from == 1) {
            MyLog.e("LocalUpdateFile", "onCropVideoEvent.from==" + onCropVideoEvent.from)
            newPath = onCropVideoEvent.path
            showLoading(getString(R.string.start_updata))
            socketList?.get(socketPosition)?.let {
                updateDisplay(newPath, it)
            }
        }
    }

    /**
     * 显示更新进度条
     */
    private fun showUpdateDialog() {
        // Posted to the UI thread so it can be called from any thread. Any loading indicator is
        // hidden before the dialog shows at 0.
        runOnUiThread {
            hideLoading()
            mProgressBar?.show()
            mProgressBar?.setProgress(0)
        }
    }

    override fun onBackPressed() {
        // While the progress dialog is showing, back closes it, asks the AppExecutors schedule
        // executor to shut down and sets isStopUpdate instead of leaving. Another back then
        // finishes the screen.
        if (mProgressBar!!.isShowing) {
            mProgressBar?.dismiss()
            mProgressBar?.setProgress(0)
            AppExecutors.getInstance().schedule().shutdown()
            isStopUpdate = true
        } else {
            finish()
        }
    }


    /**
     * 上传至设备
     */
    private fun updateDisplay(filePath: String, it: Socket) {
        // Uploads one file to one device on the AppExecutors schedule executor: it sends the name
        // over the socket, waits for a reply and then uploads by FTP to the socket's host.
        MyLog.e("LocalUpdateFile", "updateDisplay")
        // The try covers only handing the task to the executor. Exceptions thrown inside the task
        // are not caught here.
        try {
            AppExecutors.getInstance().schedule().execute {

                val hardType = hardVersion.toInt().getDeviceModel()
                MyLog.e("LocalUpdateFile", "start 1")

                MyLog.e("LocalUpdateFile", "start 3")
                val file = File(filePath)

                sendSocket.send(it,
                    SendDataUtil.sendUpdateFileData(file.name.toString()),
                    0,
                    SendDataUtil.getSendDataLength(SendDataUtil.getUpdateFileData(file.name.toString())))
                var receive: String
                // Loops until receive returns a non-empty reply. The reply close removes the
                // socket and posts a sticky SocketCloseEvent, and then no result event follows, so
                // the batch does not advance.
                while (true) {
                    receive = sendSocket.receive(it)
                    if (receive.isNotEmpty()) {
                        break
                    }
                }
                if (receive == "close") {
                    sendSocket.deleteSocket(it)
                    EventBus.getDefault().postSticky(SocketCloseEvent(it))
                    return@execute
                }
                MyLog.e("LocalUpdateFile", "start 4")
                try {
                    // A 200 ms pause sits between the reply and the FTP upload, and a 300 ms pause
                    // follows the upload.
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                MyLog.e("LocalUpdateFile", "filename==" + file.name)
                // Uploads to the socket's host address with the file, its name and the version
                // text. The boolean result picks event state 1 or 2.
                val b = ftpUtils.sendFTP(
                    it.inetAddress.hostAddress,
                    "ftp_user",
                    "FTP_PASSWORD",
                    file, file.name, hardVersion
                )

                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                if (b) {


                    // On the UI thread, the uploaded file is added to fileList unless a row with
                    // the same name is already there. It starts checked when its name occurs in
                    // playListString. Both version branches run the same steps.
                    runOnUiThread {
                    if (hardVersion.toInt() >= 300) {
                        var mIsCheck = false
                        var data: MutableList<File>?
                        if ((fileList?.let {
                                mIsCheck = false
                                it.forEach { d ->
                                    if (d.file.name == file.name) mIsCheck = true
                                }
                                fileList
                            })?.size == 0
                            || !mIsCheck
                        ) {
                            data = ArrayList()
                            data.add(File(filePath))
                            data.map {
                                fileList?.add(LocalPlayInfo(it, playListString.contains(it.name)))
                            }

                        }
                    } else {
                        var mIsCheck = false
                        var data: MutableList<File>?
                        if ((fileList?.let {
                                mIsCheck = false
                                it.forEach { d ->
                                    if (d.file.name == file.name) mIsCheck = true
                                }
                                fileList
                            })?.size == 0
                            || !mIsCheck
                        ) {
                            data = ArrayList()
                            data.add(File(filePath))
                            data.map {
                                fileList?.add(LocalPlayInfo(it, playListString.contains(it.name)))
                            }

                        }
                    }
                    }



                    // After a successful upload, every model except z3old is sent command byte 5
                    // in a 7-byte frame on the same socket.
                    if (hardType != "z3old") {
                        sendSocket.send(it, SendDataUtil.sendCommonData(5.toByte()), 0, 7)
                    }

                    // Result events are posted only while isStopUpdate is false, so a back press
                    // during the upload ends the batch here.
                    if (!isStopUpdate) {
                        EventBus.getDefault().post(UpdatePlayFileToDeviceEvent(1, file.name))
                        isStopUpdate = false
                    }

                } else {
                    // State 2 reports a failed upload. getEvent still moves on to the next pair.
                    if (!isStopUpdate) {
                        EventBus.getDefault().post(UpdatePlayFileToDeviceEvent(2, ""))
                        isStopUpdate = false
                    }

                }

            }
        } catch (e: Exception) {
            MyLog.e("LocalUpdateFile", "e==" + e.message)
        }
    }

    /**
     * 播放文件
     */
    private fun disPlay(name: String) {
        // Sends the play command for the name to every socket in socketList, each as its own
        // executor task, not only to the socket just uploaded to.
        MyLog.e("LocalUpdateFile", "disPlay")

        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                MyLog.e("LocalUpdateFile", "name==$name")

                sendSocket.send(it,
                    SendDataUtil.sendPlayData(name),
                    0,
                    SendDataUtil.getSendDataLength(SendDataUtil.getDisplayData(name)))
            }
        }
    }


    /**
     * 更新进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        // At 100 the dialog closes and resets, and a wait indicator shows while another file or
        // socket remains. With 2 files, 1 socket and currentPosition 0, 0+1 < 2, so it shows.
        if (mProgressBar == null) return
        mProgressBar?.setProgress(updatePercentEvent.percent)
        if (updatePercentEvent.percent == 100) {
            mProgressBar?.dismiss()
            mProgressBar?.setProgress(0)
            if (currentPosition+1 < selectFileList!!.size || socketPosition+1 < socketList!!.size) showLoading(
                getString(R.string.wait)
            )

        }
    }

    /**
     * 更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(updatePlayFileToDeviceEvent: UpdatePlayFileToDeviceEvent) {

        // State 2 (failure) moves to the next file on the same socket, else to the first file on
        // the next socket, else ends the batch after the last socket.
        when (updatePlayFileToDeviceEvent.state) {
            2 -> {
                hideLoading()
                // With 3 files and 2 sockets, the pairs (file, socket) run (0,0), (1,0), (2,0),
                // (0,1), (1,1), (2,1), and then the batch resets.
                if (selectFileList!!.size > 1 && currentPosition+1 < selectFileList!!.size) {
                    currentPosition++
                    showSendDialog()
                    return
                }

                if (currentPosition+1 == selectFileList!!.size && socketPosition+1 < socketList!!.size) {
                    currentPosition = 0
                    socketPosition++
                    showSendDialog()
                    return
                }

                // Ending a batch clears the selection and every check mark, so the list shows
                // nothing chosen.
                if (socketPosition+1 == socketList!!.size) {
                    socketPosition = 0
                    currentPosition = 0
                    selectFileList?.clear()
                    fileList?.forEach {
                        it.isCheck = false
                    }
                    mAdapter?.setNewInstance(fileList)
                    mAdapter?.notifyDataSetChanged()
                }

            }
            // State 1 (success) hides loading, rescans the folder and, on every model except
            // z3old, tells every socket to play the file. It then ends the batch if this was the
            // last pair, or advances like state 2.
            1 -> {
                MyLog.e("LocalUpdateFile", "getEvent  1")
                hideLoading()
                getLocalList()
                val hardType = hardVersion.toInt().getDeviceModel()

                if (hardType != "z3old") {
                    disPlay(updatePlayFileToDeviceEvent.data)
                }

                if (currentPosition + 1 == selectFileList!!.size && socketPosition + 1 == socketList!!.size) {
                    socketPosition = 0
                    currentPosition = 0
                    selectFileList?.clear()
                    fileList?.forEach {
                        it.isCheck = false
                    }
                    mAdapter?.setNewInstance(fileList)
                    mAdapter?.notifyDataSetChanged()
                    thread {
                    }
                    return
                }


                if (selectFileList!!.size > 1 && currentPosition+1 < selectFileList!!.size) {
                    currentPosition++
                    showSendDialog()
                    return
                }


                if (currentPosition+1 == selectFileList!!.size && socketPosition+1 < socketList!!.size) {
                    currentPosition = 0
                    socketPosition++
                    showSendDialog()

                }


            }

        }
    }


    override fun deleteFile(item: LocalPlayInfo) {
        // Deletes the file and removes every fileList entry with the same file name, not only the
        // row passed in.
        FileUtil.deleteFile(item.file)
        val iterator = fileList?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (item.file.name == next.file.name) {
                    iterator.remove()
                }
            }
        }

        mAdapter?.setNewInstance(fileList)
        mAdapter?.notifyDataSetChanged()
    }

    override fun renameFile(item: LocalPlayInfo) {
        // Opens the rename dialog with the row's current name and full path.
        val fileName = item.file.name
        val filePath = item.file.path

        showRenameDialog(fileName, filePath)
    }

    override fun showVideo(url: String) {
        // An empty url shows the no_can_play_video toast. Otherwise MonitorActivity opens with the
        // url and the version text.
        if (url.isNotEmpty()) {

            val it = Intent(this, MonitorActivity::class.java)
            it.putExtra("url", url)
            it.putExtra("hardVersion", hardVersion)

            startActivity(it)
        }else{
            RxToast.normal(getString(R.string.no_can_play_video))
        }

    }

    override fun checkFile(item: LocalPlayInfo, isCheck: Boolean) {
        // Rows are matched by full path. selectFileList is then rebuilt from the check flags in
        // list order, holding each entry at most once.
        fileList?.forEach {

            if (it.file.path == item.file.path) {
                it.isCheck = isCheck
            }
        }
        selectFileList?.clear()
        fileList?.forEach {
            if (it.isCheck) {
                selectFileList?.add(it)
            }
        }

        // An empty list counts as all selected, because both sizes are 0.
        isSelectAll = selectFileList?.size == fileList?.size
        tvAllSelect.text = if (isSelectAll) resources.getString(R.string.NoChoice)
        else resources.getString(R.string.all)

    }


    /**
     * Being sticky, it also receives the last SocketCloseEvent posted before this activity
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    private fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {
        // 空实现，仅订阅该粘性事件
    }

}
