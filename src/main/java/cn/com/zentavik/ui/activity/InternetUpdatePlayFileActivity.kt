/*
 * Lists the account's cloud play files page by page, lets the user check files and groups to push
 * to a device, delete or rename them, and uploads new media picked from the album. A picked file
 * flows through getPlayTime (size, rotation, duration), a name-length check, an optional edit
 * screen, then dealUpdate, which transcodes video with EpEditor, converts images with PicUtils or
 * passes other files straight on; each path sets newPath and ends in updateDisplay. updateDisplay
 * either uploads through the presenter or fetches an FTP target whose reply starts conFtp on a
 * disk thread. Upload progress travels as UpdatePercentEvent over EventBus to getUpdatePercent on
 * the main thread. The presenter answers through the on… callbacks, which mostly toast, log out on
 * result "1" and reload the list.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.DisplayMetrics
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.AudioUpdateFileEvent
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.event.OnCropVideoEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.CutLocationInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.LocationInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo
import cn.com.zentavik.bean.info.VideoEditInfo
import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getPicSizeText
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.rxPermissionDialog
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.InternetUpdatePlayFilePresenter
import cn.com.zentavik.presenter.view.InternetPlayFileView
import cn.com.zentavik.presenter.view.InternetUpdatePlayFileView
import cn.com.zentavik.ui.adapter.CloudGroupAdapter
import cn.com.zentavik.ui.adapter.InternetUpdatePlayFileAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.DateUtil
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.GlideEngine
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.PicUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.SendFileDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import kotlinx.android.synthetic.main.activity_internet_update_play_file.*
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Date

/**
 * Serves as the view for both presenter interfaces, so list, group, upload and rename replies all
 * land here, and the row adapters call back into deleteFile, renameFile, checkFile and the group
 * methods below.
 */
class InternetUpdatePlayFileActivity : BaseActivity<InternetUpdatePlayFilePresenter>(), InternetUpdatePlayFileView,
    InternetPlayFileView {
    /**
     * Points the presenter's mView back at this activity; without that link none of the on…
     * callbacks below would reach it.
     */
    override fun initPresenter(): InternetUpdatePlayFilePresenter {
        mPresenter = InternetUpdatePlayFilePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * The synthetic views used throughout (mSmartRefreshLayout, mRecyclerView, mActionBar, btSend,
     * tvAllSelect, tvOperation, rlDevice) come from this layout.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_internet_update_play_file
    }

    /**
     * Upload progress dialog; created in onCreate after initView, and getUpdatePercent ignores
     * events while it is still null.
     */
    private var mProgressBar: SendFileDialog? = null
    /**
     * Initialised lazily in conFtp and used there only to read the local file size.
     */
    private lateinit var ftpUtils: FTPUtils
    /**
     * Last percent posted as an UpdatePercentEvent; getUpdatePercent sets it back to 0 once 100
     * arrives.
     */
    private var latestPercentDone = 0
    /**
     * Bytes written so far by conFtp on the disk IO thread; getUpdatePercent resets it on the main
     * thread, so the field is volatile to keep both threads seeing the same value.
     */
    @Volatile
    private var total = 0
    /**
     * Zero-based page index: 0 means a refresh that replaces dataList, higher values append, and a
     * failed load rolls it back by one.
     */
    private var page = 0
    /**
     * First comma-separated part of the "hardVersion" extra; every call of toInt() on it throws
     * NumberFormatException if that part is not numeric.
     */
    var hardVersion = ""
    /**
     * Built with a string template, so a missing "mac" extra becomes the text "null" rather than a
     * null value.
     */
    private var mac = ""
    private lateinit var mAdapter: InternetUpdatePlayFileAdapter
    private lateinit var mGroupAdapter: CloudGroupAdapter
    /**
     * Rows shown by mAdapter, accumulated across loaded pages; the adapter's check flags live on
     * these beans.
     */
    private lateinit var dataList: MutableList<GetPlayFileInfo.AaDataBean>
    /**
     * Checked rows, rebuilt from dataList flags by checkFile and select-all, and cleared on every
     * list reply.
     */
    private lateinit var selectList: MutableList<GetPlayFileInfo.AaDataBean>
    private lateinit var mGroupList: MutableList<CloudGroupInfo.AaDataBean>
    /**
     * Local file that the next upload sends; written by conversionJpg, transcoding, the 3D screen
     * result and the two upload events, read by updateDisplay and conFtp.
     */
    private var newPath = ""
    /**
     * Set only after a successful local rename; reset when the picker opens again.
     */
    private var isNeedRename = false
    private var isSelectAll = false
    /**
     * Video duration in milliseconds from getPlayTime; handed to EpEditor so it can measure
     * transcode progress.
     */
    private var mDuration: Long = 0
    /**
     * Display width and height as metadata strings, already swapped for rotated videos; null after
     * a failed read, which makes dealUpdate refuse the video.
     */
    private var mWidth: String? = null
    private var mHeight: String? = null
    /**
     * Page size; a page with fewer rows than this tells the refresh layout there is nothing more
     * to load.
     */
    private var limit = 20
    /**
     * True only when VideoEditActivity returned an edit; transcoding then builds its crop and pad
     * from info, padInfo and videoEditInfo instead of a centred square.
     */
    private var isEdit = false
    private var info: CutLocationInfo? = null
    private var padInfo: LocationInfo? = null
    private var videoEditInfo: VideoEditInfo? = null
    /**
     * The file currently being prepared; transcoding, dealVideo and both rename paths read and
     * update it.
     */
    var currentPhoto: Photo? = null
    /**
     * Value 1 hides the send button; it is also forwarded to the group screen.
     */
    private var from: Int = 0
    /**
     * Raw "hardVersion" extra; a comma in it is what allows the spliced-mode question in
     * showSendDialog.
     */
    private var mHardVersion = ""
    /**
     * Group id to the files in that group, rebuilt by onGetCloudGroupList; btSend and
     * showSendDialog read the lists of checked groups from it.
     */
    private lateinit var groupFileMap: MutableMap<String, MutableList<GetPlayFileInfo.AaDataBean>>
    private lateinit var allFileData: MutableList<GetPlayFileInfo.AaDataBean>
    /**
     * Ids of checked groups, kept free of duplicates by checkGroup and cleared whenever the group
     * list reloads.
     */
    private lateinit var groupSelect: MutableList<String>
    /**
     * FTP host, credentials, upload directory and uiCode from the server; must be set before
     * conFtp runs.
     */
    private var mediaFiles: UpdateMediaFileInfo? = null
    /**
     * Names of every file about to be sent, filled by showSendDialog and fed to isAllSpit.
     */
    private lateinit var nameList: MutableList<String>
    private var mNormalPopup: QMUIPopup? = null
    /**
     * Screen pixel size from initRes; the edited-video pad canvas is screenWidth times the
     * editor's scale.
     */
    private var screenWidth = 0
    private var screenHeight = 0


    /**
     * initRes must run before initView because initView reads mAdapter and from, and lateinit
     * fields throw if read first; autoRefresh then fires the refresh listener, which loads page 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initRes()
        initView()
        initProgressBar()
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initProgressBar() {
        mProgressBar = SendFileDialog(this)
    }

    /**
     * Pairs with the register call in onCreate so EventBus stops delivering to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        // Launched with from == 1 the screen cannot push files to the device.
        if (from == 1) {
            btSend.setVisable(false)
        }
        // A pull refresh starts again at page 0; onGetPlayFileList then clears dataList before
        // adding.
        mSmartRefreshLayout.setOnRefreshListener {
            page = 0
            mPresenter.getPlayFile(UserSPUtils.getString("account"), mPresenter.getDeviceVersion(hardVersion), page, limit)
        }
        // Advances the page before asking for it; onGetPlayFileList steps it back if the request
        // fails.
        mSmartRefreshLayout.setOnLoadMoreListener {
            page = page + 1
            mPresenter.getPlayFile(UserSPUtils.getString("account"), mPresenter.getDeviceVersion(hardVersion), page, limit)
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The album picker opens only after the permission request succeeds; the picked file then
        // goes through the checks in onResult.
        mActionBar.rightTwo.onClick {
            //选择图片
            XXPermissions.with(this).permission(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO"
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Passed to the picker's filter; it is 1 on Android 10 (Q) and later and 0
                    // below.
                    var intentMax = 0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//判断安卓版本
                        intentMax = 1
                    }
                    // A fresh pick clears the rename flag set by an earlier local rename.
                    if (isNeedRename) {
                        isNeedRename = false
                    }
                    // Single-selection album with the camera button off and the video menu on; the
                    // result arrives in onResult below.
                    EasyPhotos.createAlbum(this@InternetUpdatePlayFileActivity, false, GlideEngine.getInstance())   //参数说明：上下文，是否显示相机按钮，图片加载引擎
                                            .setFileProviderAuthority("com.android.holo.fileprovider")
                                            .setCount(1)//参数说明：最大可选中数
                                            .enableVideoMenu(true)
                                            .setSelectedPhotos()
                                            .filter(intentMax)
                                            .showCleanMenu()
                                            .start(object : SelectCallback() {
                                                // Assumes photos is non-null and has at least one
                                                // entry, since both are force-read.
                                                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                                                    //photos：返回已选择的图片数据集
                                                    var path = photos!![0].path
                                                    // currentPhoto is stored before the existence check,
                                                    // so a missing file returns silently but still
                                                    // replaces the earlier pick.
                                                    currentPhoto = photos[0]
                                                    if (!File(path!!).exists()) {
                                                        return
                                                    }
                                                    val photo = photos[0]
                                                    val name = photo.name
                                                    // Videos are measured first so mWidth, mHeight and
                                                    // mDuration describe this file before any transcode
                                                    // reads them.
                                                    if (name.endsWith("mp4") || name.endsWith("MP4") || name.endsWith("mov") || name.endsWith("MOV")) {
                                                        getPlayTime(photo.path)
                                                    }
                                                    // Counts encoded bytes, not characters: with UTF-8,
                                                    // a name of 15 three-byte characters is 45 bytes and
                                                    // passes, while 16 such characters make 48 bytes and
                                                    // open the rename prompt.
                                                    val nameFilter = name.toByteArray()
                                                    if (nameFilter.size > 45) {
                                                        showNameTooLongDialog()
                                                        return
                                                    }
                                                    // Only the "z3" model is offered the edit screen;
                                                    // every other model goes straight to dealVideo.
                                                    if (getDeviceModel(hardVersion.toInt()) == "z3") {
                                                        showSelectEditDialog(photo.path, photo.name)
                                                    } else {
                                                        dealVideo()
                                                    }

                                                }
                                            })
                }

                // Shows the permission explanation dialog listing the refused permissions.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    rxPermissionDialog(this@InternetUpdatePlayFileActivity, "此功能需要赋予以下权限：相机和存取文件权限", permissions).show()
                }

            })
        }
        // Opens the three-item popup built at the end of initView, anchored to the right action
        // text.
        mActionBar.rightOne.onClick {
            mNormalPopup?.show(mActionBar.rightOneText)
        }
        tvAllSelect.onClick {
            // Toggles every loaded row, relabels the button, and rebuilds selectList to match;
            // rows on pages not yet loaded are untouched.
            isSelectAll = !isSelectAll
            tvAllSelect.text = getString(if (isSelectAll) R.string.NoChoice else R.string.all)
            dataList.forEach {
                it.isCheck = isSelectAll
            }
            mAdapter.notifyDataSetChanged()
            selectList.clear()
            if (isSelectAll) {
                selectList.addAll(dataList)
            }
        }
        btSend.onClick {
            // Counts files in checked groups, so the send can go ahead when only groups are
            // checked and no single row is.
            var groupS = 0
            groupSelect.forEach {
                groupS += groupFileMap[it]?.size!!
            }
            if (selectList.size <= 0 && groupS <= 0) {
                RxToast.normal(getString(R.string.NoFile))
                return@onClick
            }
            showSendDialog()
        }
        // Deletes the checked rows; ids are joined as "a,b," with the trailing comma kept here,
        // unlike showSendDialog, which strips it.
        tvOperation.onClick {
            if (selectList.size <= 0) {
                RxToast.normal(getString(R.string.NoFile))
                return@onClick
            }
            var uiCode = ""
            selectList.forEach {
                uiCode += it.uiCode + ","
            }
            showDeleteDialog(uiCode)
        }
        // The popup's three entries map indexes 0, 1 and 2 to "type" 1, 2 and 3; all use request
        // code 110, whose result 111 onActivityResult uploads directly.
        val listData: MutableList<String> =
            mutableListOf(getString(R.string.three_cube), getString(R.string.three_cylinder), getString(R.string.three_ball))
        val arrayAdapter = ArrayAdapter(this, R.layout.simple_list_item, listData)
        mNormalPopup = QMUIPopups.listPopup(
            this,
            QMUIDisplayHelper.dp2px(this, 100),
            QMUIDisplayHelper.dp2px(this, 150),
            arrayAdapter,
            { _, _, i, _ ->
                when (i) {
                    0 -> {
                        startActivityForResult<ShowThirdDActivity>(
                            110, "from" to 1, "type" to 1, "model" to
                                    getDeviceModel(hardVersion.toInt())
                        )
                    }
                    1 -> {
                        startActivityForResult<ShowThirdDActivity>(
                            110, "from" to 1, "type" to 2, "model" to
                                    getDeviceModel(hardVersion.toInt())
                        )
                    }
                    2 -> {
                        startActivityForResult<ShowThirdDActivity>(
                            110, "from" to 1, "type" to 3, "model" to
                                    getDeviceModel(hardVersion.toInt())
                        )
                    }
                }
                // Dismisses the popup after any choice, including an index outside 0 to 2.
                mNormalPopup?.dismiss()
            })
            .animStyle(3)
            .preferredDirection(0)
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 2))
            .skinManager(QMUISkinManager.defaultInstance(this))
    }

    //裁切编辑弹窗
    fun showSelectEditDialog(filePath: String, fileName: String) {
        // "Yes" opens the editor with request 100; "no" clears every leftover edit value so
        // transcoding falls back to the centred-square crop.
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
                .setMessage(getString(R.string.edit_video_notice))
                .addAction(getString(R.string.yes)) { dialog, _ ->
                    dialog.dismiss()
                    startActivityForResult<VideoEditActivity>(100, "url" to filePath)
                }.addAction(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                    isEdit = false
                    videoEditInfo = null
                    info = null
                    padInfo = null
                    dealVideo()
                }
                .create(R.style.CommonDialogTheme).show()
    }

    /**
     * Shared end of the pick path, reached from onResult, the edit dialog's "no" and the editor's
     * result; it re-reads video metadata and repeats the 45-byte check before routing the upload.
     */
    fun dealVideo() {
        // Throws if no file has been picked, since the name is force-unwrapped.
        val name = currentPhoto?.name!!
        val path = currentPhoto?.path
        if (name.endsWith("mp4") || name.endsWith("MP4") || name.endsWith("mov") || name.endsWith("MOV")) {
            path?.let { getPlayTime(it) }
        }
        val nameFilter = name.toByteArray()
        if (nameFilter.size > 45) {
            showNameTooLongDialog()
            return
        }
        updateFileToDevice(currentPhoto!!)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 110 with result 111 comes from the 3D screen, which already supplies a finished
        // file, so it skips conversion and uploads newPath at once.
        if (requestCode == 110 && resultCode == 111) {
            newPath = data?.getStringExtra("newPath").toString()
            val str = getString(R.string.start_updata)
            showLoading(str)
            updateDisplay()
        }
        // Request 100 with result 110 comes from the video editor; edit values are copied only
        // when it reports an edit, then dealVideo continues.
        if (requestCode == 100 && resultCode == 110) {
            // Throws if the editor returns no Intent, because data is force-unwrapped.
            isEdit = data?.getBooleanExtra("isEdit", false)!!
            if (isEdit) {
                videoEditInfo = data.getSerializableExtra("editInfo") as VideoEditInfo?
                info = data.getSerializableExtra("info") as CutLocationInfo?
                padInfo = data.getSerializableExtra("padInfo") as LocationInfo?
            }
            dealVideo()

        }

    }


    /**
     * "Rename" leads to showRenameDialog; "no" just closes and nothing is uploaded.
     */
    private fun showNameTooLongDialog() {
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
                .setMessage(R.string.File_name_too_long)
                .addAction(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }.addAction(getString(R.string.remameTo)) { dialog, _ ->
                    dialog.dismiss()
                    showRenameDialog()

                }
                .create(R.style.CommonDialogTheme).show()
    }

    /**
     * Renames the picked local file and uploads it; the default text is the name without its
     * extension, so "clip.mp4" shows "clip".
     */
    private fun showRenameDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.Please_write))
                .setDefaultText(currentPhoto?.name?.substring(0, currentPhoto?.name?.lastIndexOf(".")!!))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction(getString(R.string.yes)) { dialog, _ ->
                    val nickName = builder.editText.text.toString()
                    // Special characters are rejected before the empty and length checks, and the
                    // dialog stays open.
                    if (StringMatchesUtil.compileExChar(nickName)) {
                        val exchar = RxTool.getContext().resources.getString(R.string.no_special_text)
                        RxToast.normal(exchar)
                        return@addAction
                    }
                    if (nickName.isEmpty()) {
                        val str = getString(R.string.name_null)
                        RxToast.normal(str)
                    } else if (nickName.length > 41) {
                        val str = getString(R.string.File_name_too_long)
                        RxToast.normal(str)
                    } else {
                        isNeedRename = true
                        // The path and name returned by FileUtil.createFile replace
                        // currentPhoto's, so the later transcode and upload use the renamed file.
                        val file = FileUtil.createFile(currentPhoto?.path.toString(), nickName)
                        currentPhoto?.path = file.path
                        currentPhoto?.name = file.name
                        // Uploads without re-running the 45-byte check; dealUpdate still applies
                        // the 32-byte limit for "z3old".
                        updateFileToDevice(currentPhoto!!)
                        dialog.dismiss()
                    }
                }
                .create(R.style.CommonDialogTheme).show()
        // Places the cursor after the text before the first dot of the current name.
        currentPhoto?.name?.split(".")?.get(0)?.let {
            builder.editText.setSelection(it.length)
        }
    }

    /**
     * Resolves the device model from hardVersion before routing.
     */
    private fun updateFileToDevice(photo: Photo) {
        dealUpdate(getDeviceModel(hardVersion.toInt()), photo)
    }

    /**
     * Routes by extension: videos need readable dimensions and are transcoded, listed image types
     * are converted, and every other extension goes straight to the progress dialog and upload;
     * the only difference for "z3old" is the stricter 32-byte name limit.
     */
    private fun dealUpdate(model: String, photo: Photo) {
        MyLog.e("meixi", "model==" + model)
        if (model == "z3old") {
            val name = photo.name
            val nameFilter = name.toByteArray()
            if (nameFilter.size > 32) {
                showNameTooLongDialog()
            } else {
                if (name.endsWith("mp4") || name.endsWith("MP4") || name.endsWith("mov") || name.endsWith("MOV")) {
                    //视频文件

                    if (mWidth != null && mHeight != null) {
                        // transcoding force-reads mWidth and mHeight, so both must be non-null
                        // before it is called.
                        transcoding(photo)
                    } else {
                        val toast = Toast.makeText(this, R.string.filebad, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                } else if (name.endsWith("jpg") || name.endsWith("JPG") || name.endsWith("png") || name.endsWith("PNG")
                    || name.endsWith("jpeg") || name.endsWith("JPEG") || name.endsWith("BMP")
                ) {
                    //图片文件
                    conversionJpg(photo)
                } else {
                    //音频文件
                    showUpdateDialog()
                    updateDisplay()
                }

            }
        } else {
            val name = photo.name
            if (name.endsWith("mp4") || name.endsWith("MP4") || name.endsWith("mov") || name.endsWith("MOV")) {
                //视频文件

                if (mWidth != null && mHeight != null) {
                    transcoding(photo)
                } else {
                    val toast = Toast.makeText(this, R.string.filebad, Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else if (name.endsWith("jpg") || name.endsWith("JPG") || name.endsWith("png") || name.endsWith("PNG")
                || name.endsWith("jpeg") || name.endsWith("JPEG") || name.endsWith("BMP")
            ) {
                //图片文件
                conversionJpg(photo)
            } else {
                //音频文件
                showUpdateDialog()
                updateDisplay()
            }

        }
    }


    /**
     * The "IsFTPCloud" preference picks the route: when false, the presenter uploads newPath and
     * reports a float percent; when true, the server is asked for an FTP target and
     * onUpdateMediaFile starts conFtp.
     */
    private fun updateDisplay() {
        if (!UserSPUtils.getBoolean("IsFTPCloud")) {
            mPresenter.newUploadFile(
                UserSPUtils.getString("account"),
                getUpdateFileType(getDeviceModel(hardVersion.toInt())), "0", newPath
            ) { updateFileProgress: Float ->
                MyLog.e("meixi", "上传进度：" + updateFileProgress + "%")
                // Truncates the float, so 99.7 becomes 99; the dialog closes only when a value of
                // exactly 100 reaches getUpdatePercent.
                latestPercentDone = updateFileProgress.toInt()
                // Posted through EventBus, so the progress callback can run on any thread while
                // getUpdatePercent still runs on the main thread.
                EventBus.getDefault().post(UpdatePercentEvent(latestPercentDone))
            }
        } else {
            // This call only fetches the FTP target; the file itself is sent later by conFtp.
            mPresenter.updateMediaFile(UserSPUtils.getString("account"))
        }
    }

    private fun showUpdateDialog() {
        MyLog.e("meixi", "showUpdateDialog")
        // Posted to the UI thread so callers on other threads can use it; an already visible
        // dialog is not shown twice.
        runOnUiThread {
            if (!mProgressBar?.isShowing!!) {
                mProgressBar?.show()
            }
        }
    }


    /**
     * Streams newPath to the FTP target held in mediaFiles on the disk IO executor, posting
     * progress after each chunk, then tells the presenter whether the store succeeded.
     */
    private fun conFtp() {
        if (!::ftpUtils.isInitialized) {
            ftpUtils = FTPUtils.getInstance()
        }
        AppExecutors.getInstance().diskIO().execute {
            var filename = ""
            val ftpClient = FTPClient()
            var openInput: InputStream? = null
            var openOutput: OutputStream? = null
            try {
                MyLog.e("meixi", "mediaFiles==" + mediaFiles)
                // Ten-second connect timeout and UTF-8 control encoding, so file names with
                // non-ASCII characters go over the control channel in UTF-8.
                ftpClient.connectTimeout = 10000   //设置连接超时时间
                ftpClient.controlEncoding = "UTF-8"
                // Connects on port 21 to the host from mediaFiles; this must happen before login
                // and before the mode and type settings.
                ftpClient.connect(mediaFiles?.ftpUrl, 21)
                //连接ftp服务器   端口通常是21
                ftpClient.login(mediaFiles?.ftpUsername, mediaFiles?.ftpPassword)
                //登录ftp，使用用户名密码登录
                ftpClient.enterLocalPassiveMode()
                // Binary mode sends the file bytes unchanged; ASCII mode would alter line endings
                // inside media files.
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE)
                //将本地文件上传到服务器
                val uiPath = mediaFiles?.ftpUploadUrl.toString()
                val localFile = File(newPath)    //已知文件  源文件
                val split = localFile.name.split(Regex("[.]")).toTypedArray()
                // Remembered before the transfer so the failure report can name the file; a
                // failure earlier than this reports an empty name.
                filename = localFile.name
                val reply = ftpClient.replyCode
                // Its result is not checked, so an existing directory does not stop the upload.
                ftpClient.makeDirectory(uiPath)
                MyLog.e("meixi", "filename" + localFile.name)
                val inputStream: InputStream =
                    FileInputStream(localFile)    //创建一个文件输入流 是从硬盘上读取到内存上
                openInput = inputStream
                Thread.sleep(1000)    //睡眠一秒
                MyLog.e("meixi", "uiPath==" + uiPath)
                MyLog.e("meixi", "uiName==" + filename)
                // A null return from storeFileStream fails the non-null declaration with a
                // NullPointerException, which the catch below reports as a failed upload.
                val outputStream: OutputStream = ftpClient.storeFileStream(uiPath + filename)
                openOutput = outputStream
                val IOBuffer = ByteArray(1024)
                val fileSize = ftpUtils.getFileSize(localFile)    //获取文件的大小
                var len = 0
                total = 0
                // Copies in 1 KB chunks and counts the bytes written so far.
                while (inputStream.read(IOBuffer).also { len = it } != -1) {
                    total += len
                    outputStream.write(IOBuffer, 0, len)
                    // Percent of the local size written so far: for a 524288-byte file, 262144
                    // bytes written gives 50.
                    latestPercentDone = (total / fileSize.toFloat() * 100).toInt()
                    EventBus.getDefault().post(UpdatePercentEvent(latestPercentDone))
                }
                // Both streams must be closed before completePendingCommand, which then reads the
                // server's final reply for the store; a false result is turned into an exception
                // so it reaches the failure path.
                inputStream.close()
                outputStream.close()
                if (!ftpClient.completePendingCommand()) {
                    throw Exception("ftp store not completed: " + ftpClient.replyString)
                }
                Thread.sleep(1000)
                MyLog.e("meixi", "latestPercentDone==" + latestPercentDone)
                // The same local name is sent for both name fields, together with the uiCode from
                // the FTP reply and the model's type code.
                mPresenter.updateMediaFileSuccess(
                    UserSPUtils.getString("account"),
                    mediaFiles?.uiCode.toString(),
                    "${localFile.name.toString()}",
                    "${localFile.name.toString()}",
                    getUpdateFileType(getDeviceModel(hardVersion.toInt()))
                )
            } catch (e: Exception) {
                e.printStackTrace()
                MyLog.e("meixi", "conFtp   e==" + e.message)
                mPresenter.updateMediaFileFail(
                    UserSPUtils.getString("account"),
                    filename
                )
            } finally {
                // Each close and the logout sit in their own try, so one failing step does not
                // skip the ones after it.
                try {
                    openInput?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    openOutput?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // Logs out and disconnects only while the client still holds a connection.
                    if (ftpClient.isConnected) {
                        ftpClient.logout()
                        ftpClient.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Converts the picked image into a model-sized JPG under the app's external files directory,
     * stores the result path in newPath, then starts the upload.
     */
    private fun conversionJpg(photo: Photo) {
        val model = getDeviceModel(hardVersion.toInt())
        val filePath = getFilePathText(model)
        val cachePath = this.getExternalFilesDir(null)?.path
        val cacheFile = File(cachePath + filePath)
        // mkdir creates only the last directory level, so the parent path must already exist.
        if (!cacheFile.exists()) {
            cacheFile.mkdir()
        }
        val fileFirst = File(photo.path)
        // "q50" and "c70" use fixed output sizes and also receive the numeric hardware version;
        // other models take their size from getPicSizeText.
        if (model == "q50") {
            newPath = PicUtils.ImgToJPG(fileFirst, cachePath + filePath, Size(864, 384), hardVersion.toInt())
        } else if (model == "c70") {
            newPath = PicUtils.ImgToJPG(fileFirst, cachePath + filePath, Size(861, 384), hardVersion.toInt())
        } else {
            newPath = PicUtils.ImgToJPG(fileFirst, cachePath + filePath, getPicSizeText(model))
        }
        MyLog.e("meixi", "conversionJpg newPath==" + newPath)
        showUpdateDialog()
        updateDisplay()
    }

    /**
     * Runs on the main thread for every posted percent; at exactly 100 it closes the dialog and
     * resets the counters so the next upload starts from zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        if (mProgressBar == null) return
        mProgressBar?.setProgress(updatePercentEvent.percent)
        if (updatePercentEvent.percent == 100) {
            mProgressBar?.dismiss()
            mProgressBar?.setProgress(0)
            latestPercentDone = 0
            total = 0
        }
    }

    /**
     * Builds an ffmpeg-style command from the model, the video's shape and any edit values, runs
     * it with EpEditor into a cache file, and uploads that file on success.
     */
    private fun transcoding(photo: Photo) {
        val model = getDeviceModel(hardVersion.toInt())
        val filePath = getFilePathText(getDeviceModel(hardVersion.toInt()))
        val cachePath = this.getExternalFilesDir(null)?.path
        val cacheFile = File(cachePath + filePath)
        if (!cacheFile.exists()) {
            cacheFile.mkdir()
        }

        // Drops the last four characters, the ".mp4" or ".mov" extension, so "clip.mov" becomes
        // "clip" and the output is ".../clip.mp4".
        val name = currentPhoto?.name?.substring(0, currentPhoto?.name!!.length - 4)
        // If that output already exists, a second-resolution timestamp prefix gives a new name
        // instead of reusing the old file.
        newPath = if (File(cachePath + filePath + name + ".mp4").exists()) {
            val date = DateUtil.date2TimeStamp(Date(), "yyyy-MM-dd-HH-mm-ss-")
            cachePath + filePath + date + name + ".mp4"
        } else {
            cachePath + filePath + name + ".mp4"
        }
        MyLog.e("meixi", "transcoding newPath===" + newPath)
        MyLog.e("meixi", "transcoding photo.name===" + photo.name)
        var str = getString(R.string.transcoding)
        showLoading(str)
        // Side length for the square outputs built below with "-s <size>x<size>".
        val pszie = getPicSizeText(model)
        val videoWidth = mWidth!!.toFloat()
        val videoHeight = mHeight!!.toFloat()
        var startTime = ""
        var endTime = ""
        var string: String
        // Trim options are built only from edit data: a start of 0 drops "-ss", and an end equal
        // to the whole duration drops "-to"; for a 12500 ms video, duration/1000 is 12, so an end
        // of 12 adds no "-to".
        if (videoEditInfo != null) {
            startTime = if (videoEditInfo?.startTime!! == 0) {
                ""
            } else {
                "-ss ${videoEditInfo?.startTime}" + " "
            }

            endTime = if (videoEditInfo?.endTime!! == (videoEditInfo?.duration!! / 1000).toInt()) {
                //等于视频时长
                ""
            } else {
                "-to ${videoEditInfo?.endTime}" + " "
            }
        }
        // Edited path: the editor's crop rectangle is applied first, then the result is padded
        // onto a canvas screenWidth × scale wide at padInfo's offsets, with model-specific output
        // sizes and encoder options.
        if (isEdit) {
            when (model) {
                "c70" -> {
                    // The pad height here is 0.446 of the pad width rather than a square.
                    val height = (screenWidth * 0.446 * videoEditInfo!!.scale).toFloat()
                    string = "-i ${currentPhoto?.path} ${startTime}${endTime}-s 768x384 -vf crop=${info?.width}:${info?.height}:${info?.x}:${info?.y},pad=${(screenWidth * videoEditInfo!!.scale).toInt()}:${height}:${padInfo?.x?.toInt()}:${padInfo?.y?.toInt()} -vcodec libx264 -profile:v main -level 4.2 -y $newPath"
                }
                "z30" -> {
                    // size and height hold the same value; the pad box is each divided by 0.666…,
                    // that is 1.5 times larger, so a 400-pixel side becomes 600 and the extra 200
                    // is split as 100 on each side on top of padInfo's offset.
                    val size = "${(screenWidth * videoEditInfo!!.scale).toInt()}"
                    val height = "${(screenWidth * videoEditInfo!!.scale).toInt()}"
                    val x = "${padInfo?.x?.toInt()}"
                    val y = "${padInfo?.y?.toInt()}"
                    val pad = "$size/0.6666666666666666:$height/0.6666666666666666:$x+($size/0.6666666666666666-$size)/2:$y+($height/0.6666666666666666-$height)/2"
                    string =
                        "-i ${currentPhoto?.path} ${startTime}${endTime}-s ${pszie}x${pszie} -vf crop=${info?.width}:${info?.height}:${info?.x}:${info?.y},pad=$pad -vcodec libx264 -profile:v main -level 4.2 -y $newPath"
                }
                "q50" -> {
                    val height = (screenWidth * 0.44444444 * videoEditInfo!!.scale).toFloat()
                    // The output size for this model depends on whether the hardware version is
                    // 2026.
                    val size = if (hardVersion.toInt() == 2026) "896x384" else "768x384"
                    string = "-i ${currentPhoto?.path} ${startTime}${endTime}-s $size -vf crop=${info?.width}:${info?.height}:${info?.x}:${info?.y},pad=${(screenWidth * videoEditInfo!!.scale).toInt()}:${height}:${padInfo?.x?.toInt()}:${padInfo?.y?.toInt()} -vcodec libx264 -profile:v main -level 4.2 -y $newPath"
                }
                "k65","z5s" -> {
                    // This variant has no "-y", so it depends on newPath being a fresh name, which
                    // the timestamp check above provides.
                    string =
                        "-i ${currentPhoto?.path} ${startTime}${endTime}-s ${pszie}x${pszie} -vf crop=${info?.width}:${info?.height}:${info?.x}:${info?.y},pad=${(screenWidth * videoEditInfo!!.scale).toInt()}:${(screenWidth * videoEditInfo!!.scale).toInt()}:${padInfo?.x?.toInt()}:${padInfo?.y?.toInt()} -vcodec libx264 $newPath"
                }
                else -> {
                    string =
                        "-i ${currentPhoto?.path} ${startTime}${endTime}-s ${pszie}x${pszie} -vf crop=${info?.width}:${info?.height}:${info?.x}:${info?.y},pad=${(screenWidth * videoEditInfo!!.scale).toInt()}:${(screenWidth * videoEditInfo!!.scale).toInt()}:${padInfo?.x?.toInt()}:${padInfo?.y?.toInt()} -vcodec libx264 -vprofile baseline -level 3 -refs 1 -b:v 128KB -max_muxing_queue_size 1024 -acodec aac -ac 2 -r 25 -y $newPath"
                }
            }
        } else {
            // Unedited path: a centred square is cut from the longer side, so a 1920×1080 frame
            // gives crop 1080:1080 at x = (1920−1080)/2 = 420, y = 0; trim options are not used
            // here.
            var videoCrop = if (videoWidth > videoHeight) {//横屏裁切取中心矩形
                "ih:ih:(iw-ih)/2:0"
            } else {//竖屏取中心
                "iw:iw:0:(ih-iw)/2"
            }
            when (model) {
                "z30" -> {
                    // Pads the square to 1.5 times its side and centres it, so a 1080 crop becomes
                    // 1620 with 270 on each side.
                    videoCrop = "$videoCrop,pad=iw/0.6666666666666666:ih/0.6666666666666666:(iw/0.6666666666666666-iw)/2:(ih/0.6666666666666666-ih)/2"
                    string =
                        "-i ${currentPhoto?.path} -s ${pszie}x${pszie} -vf crop=$videoCrop -vcodec libx264 -profile:v main -level 4.2 -y $newPath"
                }
                "k65","z5s" -> {
                    string =
                        "-i ${currentPhoto?.path} -s ${pszie}x${pszie} -vf crop=${videoCrop} -vcodec libx264 -profile:v main -level 4.2 -y $newPath"
                }
                else -> {
                    string =
                        "-i ${currentPhoto?.path} -s ${pszie}x${pszie} -vf crop=${videoCrop} -vcodec libx264 -vprofile baseline -level 3 -refs 1 -b:v 128KB -max_muxing_queue_size 1024 -acodec aac -ac 2 -r 25 -y $newPath"
                }
            }
        }
        MyLog.e("meixi", "string==" + string)
        // mDuration lets EpEditor report progress; onProgress only logs it, so the progress dialog
        // is not updated while transcoding.
        EpEditor.execCmd(string, mDuration, object : OnEditorListener {
            override fun onSuccess() {
                // UI work in these callbacks is posted to the main thread whatever thread EpEditor
                // calls them on.
                runOnUiThread {
                    val str = getString(R.string.TranscodingCompletion)
                    RxToast.normal(str)
                    hideLoading()
                    // After a successful transcode newPath points at the new file, so the upload
                    // sends the converted video.
                    showUpdateDialog()
                    updateDisplay()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    // A path containing blanks gets a dialog explaining that names may not contain
                    // them; any other failure gets a plain toast.
                    if (StringMatchesUtil.compileBlank(currentPhoto?.path!!)) {
                        QMUIDialog.MessageDialogBuilder(this@InternetUpdatePlayFileActivity).setTitle(R.string.prompt)
                                .setMessage(R.string.name_contain_blank)
                                .addAction(getString(R.string.yes)) { dialog, _ ->
                                    dialog.dismiss()
                                }.create(R.style.CommonDialogTheme)
                                .show()
                    } else {
                        val str = getString(R.string.switch_fail)
                        RxToast.normal(str)
                    }
                }
            }

            override fun onProgress(progress: Float) {
                MyLog.e("meixi", "onCropVideo==" + progress)
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCropVideo(onCropVideoEvent: OnCropVideoEvent) {
        // Only events with from == 1 are handled; others are ignored here.
        if (onCropVideoEvent.from == 1) {
            newPath = onCropVideoEvent.path
            val str = getString(R.string.start_updata)
            showLoading(str)
            updateDisplay()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(commonRefreshEvent: CommonRefreshEvent) {
        // Any refresh event reloads page 0 through the refresh listener.
        mSmartRefreshLayout.autoRefresh()
    }

    /**
     * Joins the ids of checked rows and of every file in checked groups, e.g. rows a, b plus a
     * group holding c gives "a,b,c"; a file both checked and inside a checked group appears twice.
     */
    private fun showSendDialog() {
        var fileIds = ""
        nameList.clear()
        selectList.forEach {
            fileIds += it.uiCode + ","
            nameList.add(it.resourcesName)
        }
        groupSelect.forEach {
            val mList = groupFileMap[it]
            mList?.forEach { bean ->
                fileIds += bean.uiCode + ","
                nameList.add(bean.resourcesName)
            }
        }
        fileIds = deleteEnd(fileIds, ",")
        MyLog.e("meixi", "isAllSpit(fileIds)===" + isAllSpit(nameList))
        MyLog.e("meixi", "mHardVersion===" + mHardVersion)
        // Spliced mode is offered only when every chosen name is a "_pj."/"_host." file and the
        // raw hardware string has a comma; otherwise the normal push is used.
        if (isAllSpit(nameList) && mHardVersion.contains(",")) {
            QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.pj_mode_notice)
                .setMessage(R.string.pj_mode_content)
                .addAction(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }.addAction(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    //pad拼接+ 主机
                    mPresenter.updatePlayFilePJ(UserSPUtils.getString("account"), mac, fileIds)
                }
                .create(R.style.CommonDialogTheme).show()

        } else {
            QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
                .setMessage(R.string.download_device)
                .addAction(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }.addAction(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    // Normal push with "0" as the last argument.
                    mPresenter.updatePlayFile(UserSPUtils.getString("account"), mac, fileIds, "0")
                }
                .create(R.style.CommonDialogTheme).show()


        }
    }

    /**
     * True when every name contains "_pj." or "_host."; an empty list also returns true. The
     * parameter receives names even though it is called fileIds.
     */
    private fun isAllSpit(fileIds: MutableList<String>?): Boolean {
        var allSplit = true
        fileIds?.forEach {
            MyLog.e("meixi", "it==$it")
            if (!it.contains("_pj.") && !it.contains("_host.")) {
                allSplit = false
            }
        }
        return allSplit
    }


    /**
     * Removes one trailing character when the string ends with splitStr, so it works only for
     * one-character separators: "a,b," becomes "a,b".
     */
    private fun deleteEnd(contentStr: String, splitStr: String): String {
        var str = contentStr
        if (str.endsWith(splitStr))
            str = str.substring(0, str.length - 1)
        return str
    }

    private fun initRes() {
        val metrics: DisplayMetrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // A missing extra becomes the text "null"; with "12,34", hardVersion below becomes "12"
        // while mHardVersion keeps the whole string.
        mHardVersion = intent.getStringExtra("hardVersion").toString()
        hardVersion = if (mHardVersion.contains(",")) {
            mHardVersion.split(",")[0]
        } else {
            mHardVersion
        }
        mac = "${intent.getStringExtra("mac")}"
        // Creates the adapters and collections that initView and the callbacks use; these lateinit
        // fields must be set before any of them run.
        mAdapter = InternetUpdatePlayFileAdapter(this)
        mGroupAdapter = CloudGroupAdapter(this)
        dataList = mutableListOf()
        selectList = mutableListOf()
        mGroupList = mutableListOf()
        from = intent.getIntExtra("from", 0)
        groupFileMap = mutableMapOf()
        allFileData = mutableListOf()
        groupSelect = mutableListOf()
        nameList = mutableListOf()
    }


    /**
     * rlDevice is shown only while the file list has rows.
     */
    private fun showContentUI() {
        rlDevice.setVisable(true)
    }

    private fun showEmptyUI() {
        rlDevice.setVisable(false)
    }

    /**
     * 删除文件
     */
    private fun showDeleteDialog(uiCode: String) {
        // uiCode may be a single id or a comma-joined list; it is passed to the presenter
        // unchanged.
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
            .setMessage(R.string.delete_bin)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }.addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                mPresenter.deletePlayFile(UserSPUtils.getString("account"), uiCode)
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * 重命名文件
     */
    private fun showRenameDialog(item: GetPlayFileInfo.AaDataBean) {
        // Renames a cloud file while keeping its original extension: "clip.mp4" renamed to "intro"
        // is sent as "intro.mp4".
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(item.resourcesName.substring(0, item.resourcesName.lastIndexOf(".")))
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                val name = builder.editText.text.toString()
                // Same order as the local rename: special characters, then empty, then the
                // 41-character limit; the dialog stays open on any rejection.
                if (StringMatchesUtil.compileExChar(name)) {
                    val exchar = RxTool.getContext().resources.getString(R.string.no_special_text)
                    RxToast.normal(exchar)
                    return@addAction
                }
                if (name.isNotEmpty()) {
                    if (name.length > 41) {
                        val str = getString(R.string.File_name_too_long)
                        RxToast.normal(str)
                    } else {
                        mPresenter.renamePlayFile(
                            UserSPUtils.getString("account"),
                            item.uiCode, name + item.resourcesName.substring(item.resourcesName.lastIndexOf("."))
                        )
                        dialog.dismiss()
                    }
                } else {
                    val emptyNikeName = getString(R.string.check_nikename)
                    RxToast.normal(emptyNikeName)
                }
            }
            .create(R.style.CommonDialogTheme).show()
        // Places the cursor at the end of the default text.
        builder.editText.setSelection(builder.editText.text.toString().length)
    }

    /**
     * 删除分组
     */
    private fun showDeleteGroupDialog(item: CloudGroupInfo.AaDataBean) {
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
            .setMessage(R.string.delete_group)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }.addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                // Sends both the group id and its name to the presenter.
                mPresenter.deleteCloudGroup(UserSPUtils.getString("account"), item.idGroup, item.groupName)
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * 重命名分组
     */
    private fun showRenameGroupDialog(item: CloudGroupInfo.AaDataBean) {
        // Group names are checked only for being empty, with no special-character or length rule.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(item.groupName)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                val name = builder.editText.text.toString()
                if (name.isNotEmpty()) {
                    mPresenter.updateCloudGroupName(UserSPUtils.getString("account"), item.idGroup, name)
                    dialog.dismiss()
                } else {
                    val emptyNikeName = getString(R.string.check_nikename)
                    RxToast.normal(emptyNikeName)
                }
            }
            .create(R.style.CommonDialogTheme).show()
        builder.editText.setSelection(builder.editText.text.toString().length)
    }


    /**
     * Reads duration, width, height and rotation for the given file into mDuration, mWidth and
     * mHeight.
     */
    private fun getPlayTime(filePath: String) {
        MyLog.e("meixi", "getPlayTime")
        val size = getPicSizeText(getDeviceModel(hardVersion.toInt()))
        val metadataRetriever = MediaMetadataRetriever()
        try {
            val file = File(filePath)
            MyLog.e("meixi", "getPlayTime  file.absolutePath==" + file.path)
            metadataRetriever.setDataSource(file.path)
            val duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A 90 or 270 degree rotation swaps the stored size, so a 1920×1080 recording tagged
            // 90 gives mWidth "1080" and mHeight "1920", which makes transcoding treat it as
            // portrait.
            if (rotation == "90" || rotation == "270") {
                mWidth = height
                mHeight = width
            } else {
                mWidth = width
                mHeight = height
            }
            // A missing duration makes this throw; the catch then nulls the size so dealUpdate
            // rejects the file, while mDuration keeps its previous value.
            mDuration = duration!!.toLong()
            MyLog.e(
                "meixi",
                "rotation==${rotation}---mWidth==${mWidth}---mHeight==${mHeight}"
            )

        } catch (ex: Exception) {
            mWidth = null
            mHeight = null
            MyLog.e("meixi", "getPlayTime  ex==" + ex.message)
        } finally {
            // Releases the retriever on both success and failure.
            metadataRetriever.release()
        }

    }


    /**
     * Maps the model name to the type code sent with uploads, e.g. "k65" gives "8"; unknown models
     * get "0", the same code as "z3".
     */
    private fun getUpdateFileType(model: String): String {
        val fileType = when (model) {
            "z3", "z3old" -> {
                "0"
            }
            "z6" -> {
                "1"
            }
            "z5" -> {
                "2"
            }
            "z3h" -> {
                "3"
            }
            "z6h" -> {
                "4"
            }
            "z5s" -> {
                "5"
            }
            "z7","z7h" -> {
                "6"
            }
            "z30" -> {
                "7"
            }
            "k65" -> {
                "8"
            }
            "q50" -> {
                "9"
            }
            "c70" -> {
                "10"
            }
            else -> {
                "0"
            }
        }
        return fileType
    }

    override fun onGetPlayFileList(baseResp: BaseResp<GetPlayFileInfo>) {
        // Ends whichever gesture started the request: refresh for page 0, load-more for later
        // pages.
        if (page == 0) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore()
        }
        // Cleared before the result check, so even a failed reply empties the current selection.
        selectList.clear()
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                if (page == 0) {
                    dataList.clear()
                }
                MyLog.e("meixi", "it.aaData.size==" + it.aaData.size)
                // A short page ends paging: with limit 20, a page of 13 rows turns load-more off.
                mSmartRefreshLayout.setNoMoreData(it.aaData.size < limit)
                dataList.addAll(it.aaData)
                // The empty view is inflated again on every successful reply and shows when
                // dataList is empty.
                val inflate = LayoutInflater.from(this).inflate(R.layout.view_common_add, mRecyclerView.parent as ViewGroup, false)
                mAdapter.setEmptyView(inflate)
                mAdapter.setNewInstance(dataList)
                mAdapter.notifyDataSetChanged()
                if (dataList.size > 0) {
                    showContentUI()
                } else {
                    showEmptyUI()
                }
            } else {//请求失败
                // Rolls back the page advanced by load-more so the next attempt asks for the same
                // page.
                if (page > 0) {
                    page--
                }
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onUpdateMediaFile(baseResp: BaseResp<UpdateMediaFileInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                // Keeps the FTP target for conFtp, which reads it from its background thread.
                mediaFiles = it
                conFtp()
            } else {//请求失败
                // Any refusal closes the progress dialog opened before the request, since no
                // transfer will follow.
                mProgressBar?.dismiss()
                when ("${it.result}") {
                    "1" -> {//1=重新登录
                        AppManager.logout()
                    }
                    "2" -> {//2=文件重名
                        val str = getString(R.string.file_already_exist)
                        RxToast.normal(str)
                    }
                    "3" -> {//3=空间不足
                        val str = getString(R.string.Cloud_full)
                        RxToast.normal(str)
                    }
                    else -> {
                    }
                }
            }
        }.otherwise { }
    }

    override fun onNewUploadFile(baseResp: BaseResp<ResponseCommonInfo>) {
        // Reply to the direct upload route; result codes 1, 2 and 3 get their own handling and any
        // other failure gets a generic toast.
        hideLoading()
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.updata_success)
                RxToast.normal(str, resources.getDrawable(R.drawable.yes))
                mSmartRefreshLayout.autoRefresh()
            } else {//请求失败
                when ("${it.result}") {
                    "1" -> {//1=重新登录
                        AppManager.logout()
                    }
                    "2" -> {//2=文件重名
                        val str = getString(R.string.file_already_exist)
                        RxToast.normal(str)
                    }
                    "3" -> {//3=空间不足
                        val str = getString(R.string.Cloud_full)
                        RxToast.normal(str)
                    }
                    else -> {
                        val fail = getString(R.string.common_fail)
                        RxToast.normal(fail)
                    }
                }
            }
        }.otherwise { }
    }


    override fun onUpdateMediaFileSuccess(baseResp: BaseResp<ResponseCommonInfo>) {
        // Closes the loader and calls FileUtil.deleteFolderFile before the result is checked, so
        // both run whatever the result is.
        hideLoading()
        FileUtil.deleteFolderFile()
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.updata_success)
                RxToast.normal(str, resources.getDrawable(R.drawable.yes))
                mSmartRefreshLayout.autoRefresh()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onUpdateMediaFileFail(baseResp: BaseResp<ResponseCommonInfo>) {
        hideLoading()
        mProgressBar?.dismiss()
        baseResp.data.isNotNull {
            // The failure report was accepted, so the upload failure is shown to the user.
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.Update_failure)
                RxToast.normal(str, resources.getDrawable(R.drawable.no))

            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onDeletePlayFile(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.del_success)
                RxToast.normal(str, resources.getDrawable(R.drawable.yes))
                mSmartRefreshLayout.autoRefresh()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onUpdateDisplayFile(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.updata_success)
                RxToast.normal(str, resources.getDrawable(R.drawable.yes))
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onRenameFile(baseResp: BaseResp<ResponseCommonInfo>, uiCode: String, newFileName: String) {
        // A successful rename updates the matching local rows in place instead of reloading the
        // list.
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                //rename
                dataList.forEach { bean ->
                    if (uiCode == bean.uiCode) {
                        bean.resourcesName = newFileName
                    }
                }
                mAdapter.setNewInstance(dataList)
                mAdapter.notifyDataSetChanged()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onGetCloudGroupList(baseResp: BaseResp<CloudGroupInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                // Rebuilds group membership from allFileData and stores each group's file count in
                // its bean; checked groups are cleared because the map is replaced.
                mGroupList.clear()
                mGroupList.addAll(it.aaData)
                groupFileMap.clear()
                groupSelect.clear()
                mGroupList.forEach { bean ->
                    val list = mutableListOf<GetPlayFileInfo.AaDataBean>()
                    allFileData.forEach {
                        if (bean.idGroup == it.groupId) {
                            list.add(it)
                        }
                    }
                    bean.number = list.size.toString()
                    groupFileMap.put(bean.idGroup, list)
                }
                mGroupAdapter.setNewInstance(mGroupList)
                mGroupAdapter.notifyDataSetChanged()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onAddCloudGroup(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = resources.getString(R.string.add_success)
                RxToast.normal(str)
                // Reloads the group list so the new group appears; a reply with no data shows the
                // network toast instead.
                mPresenter.getCloudGroupList(UserSPUtils.getString("account"), mPresenter.getDeviceVersion(hardVersion))
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise {
            val str = resources.getString(R.string.network_state)
            RxToast.normal(str)
        }
    }

    override fun onDeleteGroup(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.del_success)
                RxToast.normal(str, resources.getDrawable(R.drawable.yes))
                mSmartRefreshLayout.autoRefresh()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onAddFileToGroup(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                val str = getString(R.string.add_success)
                RxToast.normal(str, resources.getDrawable(R.drawable.yes))
                mSmartRefreshLayout.autoRefresh()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }

    override fun onRenameGroup(baseResp: BaseResp<ResponseCommonInfo>, groupId: String, newName: String) {
        baseResp.data.isNotNull {
            if ("0" == "${it.result}") {//result=0为成功
                // Renames the matching group locally and redraws, without a reload.
                mGroupList.forEach { bean ->
                    if (groupId == bean.idGroup) {
                        bean.groupName = newName
                    }
                }
                mGroupAdapter.setNewInstance(mGroupList)
                mGroupAdapter.notifyDataSetChanged()
            } else {//请求失败
                if ("1" == "${it.result}") {//1=重新登录
                    AppManager.logout()
                }
            }
        }.otherwise { }
    }


    override fun deleteFile(item: GetPlayFileInfo.AaDataBean) {
        showDeleteDialog(item.uiCode)
    }

    override fun renameFile(item: GetPlayFileInfo.AaDataBean) {
        showRenameDialog(item)
    }

    /**
     * Sets the flag on every row sharing the item's uiCode, rebuilds selectList from all flags,
     * and sets select-all when every loaded row is checked; an empty list counts as all checked.
     */
    override fun checkFile(item: GetPlayFileInfo.AaDataBean, isCheck: Boolean) {
        dataList.forEach {
            if (it.uiCode == item.uiCode) {
                it.isCheck = isCheck
            }
        }
        selectList.clear()
        dataList.forEach {
            if (it.isCheck) {
                selectList.add(it)
            }
        }
        dataList.forEach {
            MyLog.e("meixi", it.resourcesName + "-------" + it.isCheck)

        }
        isSelectAll = selectList.size == dataList.size
        tvAllSelect.text = getString(if (isSelectAll) R.string.NoChoice else R.string.all)
    }

    /**
     * Keeps groupSelect free of duplicates, so adding an id twice or removing one that is absent
     * changes nothing.
     */
    override fun checkGroup(item: CloudGroupInfo.AaDataBean, isSelect: Boolean) {
        if (isSelect) {
            if (!groupSelect.contains(item.idGroup)) {
                groupSelect.add(item.idGroup)
            }
        } else {
            if (groupSelect.contains(item.idGroup)) {
                groupSelect.remove(item.idGroup)
            }
        }
    }

    override fun showVideo(url: String) {
        // An empty url cannot be played and only shows a toast.
        if (url.isNotEmpty()) {
            startActivity<MonitorActivity>(
                "url" to url,
                "hardVersion" to hardVersion
            )
        } else {
            val no_can_play_video = getString(R.string.no_can_play_video)
            RxToast.normal(no_can_play_video)
        }
    }

    override fun deleteGroup(item: CloudGroupInfo.AaDataBean) {
        showDeleteGroupDialog(item)
    }

    override fun renameGroup(item: CloudGroupInfo.AaDataBean) {
        showRenameGroupDialog(item)
    }

    override fun clickGroupItem(item: CloudGroupInfo.AaDataBean) {
        MyLog.e("meixi", "clickGroupItem")
        // Passes the raw mHardVersion, comma included, while showVideo passes the first part only.
        startActivity<InternetUpdatePlayFileOfGroupActivity>(
            "hardVersion" to "$mHardVersion",
            "mac" to mac,
            "from" to from,
            "info" to item,
            "groupList" to mGroupList
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAudioFile(audioUpdateFileEvent: AudioUpdateFileEvent) {
        // Ignores events with an empty url; otherwise the given file becomes newPath and is
        // uploaded as-is.
        if (audioUpdateFileEvent.url.isNotEmpty()) {
            newPath = audioUpdateFileEvent.url
            MyLog.e("meixi", "newPath==" + newPath)
            showUpdateDialog()
            updateDisplay()
        }
    }
}
