/*
 * Shows the cloud files of one group and lets the user send, delete, rename and add them. A
 * refresh asks the presenter for the account's library for the model, and onGetPlayFileList keeps
 * only the entries whose groupId equals the group's idGroup. Check boxes feed selectedCodes, which
 * joins uiCodes for sending to mac or for deleting. Every server reply passes through done, which
 * hides the loading view and turns the result code into the success block, a logout or a toast.
 * The action bar's right button requests storage and media permissions through
 * FileSelectPermissionCallback. updateFileToDevice converts a picked file, upload sends it, and
 * onNewUploadFile reloads the list.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo
import cn.com.zentavik.databinding.ActivityInternetUpdatePlayFileOfGroupBinding
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getPicSizeText
import cn.com.zentavik.ext.getUpdateFileType
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.InternetUpdatePlayFilePresenter
import cn.com.zentavik.presenter.view.InternetPlayFileView
import cn.com.zentavik.presenter.view.InternetUpdatePlayFileView
import cn.com.zentavik.ui.adapter.InternetUpdatePlayFileAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.PicUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.io.File
import org.jetbrains.anko.startActivity

/**
 * The cloud files of one effect group ("info", a CloudGroupInfo.AaDataBean) for the model of
 * "hardVersion": the model's library is read with InternetUpdatePlayFilePresenter and filtered by
 * the group. Files can be selected and sent to the devices of "mac", deleted and renamed; the
 * action bar adds a picture or video to the group (converted to the model's size first). "from"
 * 1 is the library mode without sending.
 */
class InternetUpdatePlayFileOfGroupActivity : BaseActivity<InternetUpdatePlayFilePresenter>(),
    InternetUpdatePlayFileView, InternetPlayFileView {
    private lateinit var binding: ActivityInternetUpdatePlayFileOfGroupBinding
    private lateinit var mAdapter: InternetUpdatePlayFileAdapter
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and refilled in place, so the
     * adapter keeps showing this same list object.
     */
    private val dataList = mutableListOf<GetPlayFileInfo.AaDataBean>()
    /**
     * Null when the "info" extra is missing or of another type. The title then stays unchanged,
     * and uploads send the text "null" as group id.
     */
    private var group: CloudGroupInfo.AaDataBean? = null
    /**
     * Model code of the device. It is parsed with toInt for getDeviceModel and passed as text to
     * getDeviceVersion and MonitorActivity.
     */
    var hardVersion = ""
    var currentPhoto: Photo? = null
    /**
     * Device address that updatePlayFile sends the selected files to.
     */
    private var mac = ""
    /**
     * Video length in milliseconds, set by getPlayTime and handed to EpEditor. It becomes 0 when
     * the duration key is absent and keeps its old value when reading throws.
     */
    private var mDuration = 0L
    /**
     * True when every row is checked. It is flipped by the all-select button and recomputed in
     * checkFile, and it picks the button label NoChoice or all.
     */
    private var isSelectAll = false

    override fun getContentViewId(): Int {
        return R.layout.activity_internet_update_play_file_of_group
    }

    override fun initPresenter(): InternetUpdatePlayFilePresenter {
        mPresenter = InternetUpdatePlayFilePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is bound from the first child of the mContentView frame, so that child must
        // already exist once super.onCreate returns.
        binding = ActivityInternetUpdatePlayFileOfGroupBinding.bind(findViewById<FrameLayout>(R.id.mContentView).getChildAt(0))
        // Only the part before the first comma is kept, so "301,2" gives "301".
        hardVersion = intent.getStringExtra("hardVersion").toString().split(",")[0]
        mac = intent.getStringExtra("mac").toString()
        // The safe cast yields null instead of throwing when the extra is not a
        // CloudGroupInfo.AaDataBean.
        group = intent.getSerializableExtra("info") as? CloudGroupInfo.AaDataBean
        group?.let { binding.mActionBar.setTitleText(it.groupName) }
        // Library mode: hides the rlDevice block, while the rest of the screen keeps working.
        if (intent.getIntExtra("from", 0) == 1) {
            binding.rlDevice.setVisable(false)
        }
        mAdapter = InternetUpdatePlayFileAdapter(this)
        mAdapter.setNewInstance(dataList)
        binding.mRecyclerView.adapter = mAdapter
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Load-more is off because one request already asks for up to 1000 entries.
        binding.mSmartRefreshLayout.setEnableLoadMore(false)
        // Every reload goes through this listener, including the autoRefresh calls after an
        // upload, a rename or a delete.
        binding.mSmartRefreshLayout.setOnRefreshListener {
            // One page holding the whole library of the model; the group's files are picked out.
            mPresenter.getPlayFile(UserSPUtils.getString("account"), mPresenter.getDeviceVersion(hardVersion), 0, 1000)
        }
        binding.mActionBar.rightOne.onClick {
            XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO)
                .request(FileSelectPermissionCallback(this))
        }
        binding.tvAllSelect.onClick {
            // A first tap checks all rows and labels the button NoChoice. A second tap unchecks
            // all rows and shows all again.
            isSelectAll = !isSelectAll
            dataList.forEach { it.isCheck = isSelectAll }
            binding.tvAllSelect.text = getString(if (isSelectAll) R.string.NoChoice else R.string.all)
            mAdapter.notifyDataSetChanged()
        }
        binding.btSend.onClick {
            // Null means nothing is checked; selectedCodes has already shown the toast, so the tap
            // ends here.
            val codes = selectedCodes() ?: return@onClick
            QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
                .setMessage(R.string.download_device)
                .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                .addAction(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    // codes is the comma list from selectedCodes. The reply arrives in
                    // onUpdateDisplayFile.
                    mPresenter.updatePlayFile(UserSPUtils.getString("account"), mac, codes, "0")
                }
                .create(R.style.CommonDialogTheme).show()
        }
        binding.tvOperation.onClick {
            val codes = selectedCodes() ?: return@onClick
            showDeleteDialog(codes)
        }
        // Started only after all listeners are set, so the first load reaches the refresh listener
        // above.
        binding.mSmartRefreshLayout.autoRefresh()
    }

    private fun selectedCodes(): String? {
        // With uiCodes "A1" and "B2" checked, the result is "A1,B2". With none checked, the user
        // sees NoFile and gets null.
        val selected = dataList.filter { it.isCheck }
        if (selected.isEmpty()) {
            RxToast.normal(getString(R.string.NoFile))
            return null
        }
        return selected.joinToString(",") { it.uiCode }
    }

    private fun showDeleteDialog(uiCode: String) {
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
            .setMessage(R.string.delete_bin)
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                // uiCode is either one row's code or the comma list from selectedCodes. The reply
                // arrives in onDeletePlayFile.
                mPresenter.deletePlayFile(UserSPUtils.getString("account"), uiCode)
            }
            .create(R.style.CommonDialogTheme).show()
    }

    internal fun showNameTooLongDialog() {
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.prompt)
            .setMessage(R.string.File_name_too_long)
            .addAction(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * Must run for a video before updateFileToDevice, because the ffmpeg call reads mDuration.
     * release sits in finally so the retriever is freed even when setDataSource throws.
     */
    internal fun getPlayTime(filePath: String) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            mDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
    }

    /**
     * Converts the picked file to the model's square size (a picture to JPG, a video with ffmpeg)
     * in the model folder, then uploads it into this group.
     */
    internal fun updateFileToDevice(photo: Photo) {
        // The model chosen from hardVersion decides both the target folder and the square side
        // used below.
        val model = getDeviceModel(hardVersion.toInt())
        val dir = getExternalFilesDir(null)?.path + model.getFilePathText()
        File(dir).mkdirs()
        // One number serves as both width and height, for pictures as well as videos.
        val size = model.getPicSizeText()
        showLoading(getString(R.string.transcoding))
        // Any name that does not end in "mp4", in any letter case, is treated as a picture. The
        // path returned by ImgToJPG is uploaded, and the method returns before ffmpeg.
        if (!photo.name.lowercase().endsWith("mp4")) {
            upload(PicUtils.ImgToJPG(File(photo.path), dir, size))
            return
        }
        // The converted video keeps the picked file's name inside the model folder.
        val newPath = dir + photo.name
        // With a side of 64 the size option reads 64x64. -r 25 sets 25 frames per second, -ac 2
        // gives stereo AAC, and -y overwrites an earlier file of the same name.
        val cmd = "-i ${photo.path} -s ${size}x$size -vcodec libx264 -acodec aac -ac 2 -r 25 -y $newPath"
        EpEditor.execCmd(cmd, mDuration, object : OnEditorListener {
            override fun onSuccess() {
                // The listener's callbacks are moved to the main thread because upload shows a
                // loading view and calls the presenter.
                runOnUiThread { upload(newPath) }
            }

            override fun onFailure() {
                runOnUiThread {
                    // The loading view from updateFileToDevice is closed here, because upload is
                    // never reached on failure.
                    hideLoading()
                    // The command is split on spaces, so a path holding one fails: the user is
                    // asked to rename the file, as on the other upload screens.
                    if (StringMatchesUtil.compileBlank(photo.path)) {
                        QMUIDialog.MessageDialogBuilder(this@InternetUpdatePlayFileOfGroupActivity).setTitle(R.string.prompt)
                                .setMessage(R.string.name_contain_blank)
                                .addAction(getString(R.string.yes)) { dialog, _ ->
                                    dialog.dismiss()
                                }.create(R.style.CommonDialogTheme)
                                .show()
                    } else
                        RxToast.normal(getString(R.string.cut_fail))
                }
            }

            override fun onProgress(progress: Float) {
            }
        })
    }

    /**
     * Replaces the transcoding message with the upload message. The file type comes from the
     * model, and the target is this group's idGroup as text.
     */
    private fun upload(path: String) {
        showLoading(getString(R.string.start_updata))
        mPresenter.newUploadFile(
            UserSPUtils.getString("account"), getDeviceModel(hardVersion.toInt()).getUpdateFileType(),
            group?.idGroup.toString(), path
        )
    }

    /**
     * Server result "0" runs [ok]; "1" means the login has expired; no reply is a network fault.
     */
    private fun done(result: String?, ok: () -> Unit) {
        // The loading view is hidden first, so it closes on every outcome, including failures.
        hideLoading()
        // For example, a null result (no reply data) shows network_state, and "2" shows
        // common_fail.
        when (result) {
            "0" -> ok()
            "1" -> AppManager.logout()
            null -> RxToast.normal(getString(R.string.network_state))
            else -> RxToast.normal(getString(R.string.common_fail))
        }
    }

    override fun onGetPlayFileList(result: BaseResp<GetPlayFileInfo>) {
        // The spinner is stopped before the result is checked, so it also stops when the request
        // failed.
        binding.mSmartRefreshLayout.finishRefresh()
        done(result.data?.result) {
            dataList.clear()
            // Only entries whose groupId matches this group are kept from the full library page.
            result.data?.aaData?.forEach { if (it.groupId == group?.idGroup) dataList.add(it) }
            // The empty view is view_common_add, shown when the group has no files.
            mAdapter.setEmptyView(
                LayoutInflater.from(this).inflate(R.layout.view_common_add, binding.mRecyclerView.parent as ViewGroup, false)
            )
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onRenameFile(result: BaseResp<ResponseCommonInfo>, uiCode: String, newFileName: String) {
        // A successful rename reloads the list so the new name appears.
        done(result.data?.result) { binding.mSmartRefreshLayout.autoRefresh() }
    }

    override fun onDeletePlayFile(result: BaseResp<ResponseCommonInfo>) {
        done(result.data?.result) {
            RxToast.normal(getString(R.string.del_success))
            binding.mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun onUpdateDisplayFile(result: BaseResp<ResponseCommonInfo>) {
        // No reload follows a send, because sending does not change the group's files.
        done(result.data?.result) { RxToast.normal(getString(R.string.updata_success)) }
    }

    override fun onNewUploadFile(result: BaseResp<ResponseCommonInfo>) {
        done(result.data?.result) {
            RxToast.normal(getString(R.string.updata_success))
            binding.mSmartRefreshLayout.autoRefresh()
        }
    }

    /**
     * Group callbacks of the presenter view have empty bodies here; this screen only works on the
     * files of one group.
     */
    override fun onGetCloudGroupList(result: BaseResp<CloudGroupInfo>) {
    }

    override fun onAddFileToGroup(result: BaseResp<ResponseCommonInfo>) {
    }

    override fun onUpdateMediaFile(result: BaseResp<UpdateMediaFileInfo>) {
    }

    override fun onUpdateMediaFileFail(result: BaseResp<ResponseCommonInfo>) {
    }

    override fun onUpdateMediaFileSuccess(result: BaseResp<ResponseCommonInfo>) {
    }

    override fun onDeleteGroup(result: BaseResp<ResponseCommonInfo>) {
    }

    override fun onAddCloudGroup(result: BaseResp<ResponseCommonInfo>) {
    }

    override fun onRenameGroup(result: BaseResp<ResponseCommonInfo>, groupId: String, newName: String) {
    }

    /**
     * An empty url means there is nothing to play, and the user gets a toast instead of the
     * player.
     */
    override fun showVideo(url: String) {
        if (url.isNotEmpty()) {
            startActivity<MonitorActivity>("url" to url, "hardVersion" to hardVersion)
        } else {
            RxToast.normal(getString(R.string.no_can_play_video))
        }
    }

    /**
     * Checking the last unchecked row sets isSelectAll and switches the label to NoChoice. Only
     * the label changes here; the list is not redrawn.
     */
    override fun checkFile(item: GetPlayFileInfo.AaDataBean, isCheck: Boolean) {
        item.isCheck = isCheck
        isSelectAll = dataList.all { it.isCheck }
        binding.tvAllSelect.text = getString(if (isSelectAll) R.string.NoChoice else R.string.all)
    }

    override fun renameFile(item: GetPlayFileInfo.AaDataBean) {
        // For "clip.mp4" the dot is at 4, so the dialog shows "clip" and saves the entered name
        // plus ".mp4". A name without a dot is edited whole, and nothing is appended.
        val dot = item.resourcesName.lastIndexOf(".").let { if (it < 0) item.resourcesName.length else it }
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(item.resourcesName.substring(0, dot))
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                val name = builder.editText.text.toString()
                // Only an empty name is refused here; any other text goes to the server.
                if (name.isEmpty()) {
                    RxToast.normal(getString(R.string.check_nikename))
                } else {
                    dialog.dismiss()
                    mPresenter.renamePlayFile(UserSPUtils.getString("account"), item.uiCode, name + item.resourcesName.substring(dot))
                }
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * Deleting one row uses the same confirmation dialog as deleting a selection, with a single
     * code.
     */
    override fun deleteFile(item: GetPlayFileInfo.AaDataBean) {
        showDeleteDialog(item.uiCode)
    }

    /**
     * Group item callbacks have empty bodies on this screen.
     */
    override fun clickGroupItem(item: CloudGroupInfo.AaDataBean) {
    }

    override fun checkGroup(item: CloudGroupInfo.AaDataBean, isSelect: Boolean) {
    }

    override fun renameGroup(item: CloudGroupInfo.AaDataBean) {
    }

    override fun deleteGroup(item: CloudGroupInfo.AaDataBean) {
    }
}
