/*
 * Shows the user's cloud groups for the current device, lets the user rename, delete, open or send
 * a group, and uploads a freshly cut folder of files into a new cloud group. A finished cut
 * (activity result 110/111 or a sticky CutFinishEvent) fills fileList from the cut folder and
 * opens a naming dialog, which calls addCloudGroup. onAddCloudGroup stores the group id and starts
 * updateDisplay, which uploads fileList[currentPosition]. Each success callback advances
 * currentPosition and calls updateDisplay again until every file is sent. Files go either through
 * newUploadFile or, when the "IsFTPCloud" preference is set, through updateMediaFile, then conFtp
 * streams over FTP on a background thread. Progress from both routes is posted as
 * UpdatePercentEvent, and getUpdatePercent feeds it to the progress dialog on the main thread.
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
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CutFinishEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.bean.info.UpdateMediaFileInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getDeviceVersion
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getSortName
import cn.com.zentavik.ext.getUpdateFileType
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.patternFirst
import cn.com.zentavik.ext.patternSecond
import cn.com.zentavik.presenter.InternetVideoPjListPresenter
import cn.com.zentavik.presenter.view.InternetVideoPjListView
import cn.com.zentavik.ui.adapter.InternetVideoPjListAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.SendMultipleFileDialog

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

import kotlinx.android.synthetic.main.activity_internet_video_pj_list.*

import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 云端平接模式主页
 */
class InternetVideoPjListActivity : BaseActivity<InternetVideoPjListPresenter>(), InternetVideoPjListView {

    override fun getContentViewId(): Int {
        return R.layout.activity_internet_video_pj_list
    }

    /**
     * Sets this activity as the presenter's view, so every presenter response lands in the on…
     * callbacks below.
     */
    override fun initPresenter(): InternetVideoPjListPresenter {
        mPresenter = InternetVideoPjListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * Holds only the part before the first comma of the "hardVersion" extra; several paths call
     * toInt on it to look up the device model, so those paths need it to be numeric.
     */
    private var hardVersion = ""
    private var mac = ""
    /**
     * Zero-based page index: 0 means a response replaces mGroupList, any higher value appends to
     * it.
     */
    private var page = 0
    /**
     * Page size sent to the server; a page returning fewer items than this marks the list as
     * having no more data.
     */
    private var limit = 20
    private var mAdapter: InternetVideoPjListAdapter? = null
    /**
     * Accumulates groups across pages and is handed to the adapter by setNewInstance after every
     * change.
     */
    private var mGroupList: MutableList<InternetGroupInfo.AaDataBean>? = null
    private var allFileList: MutableList<GetPlayFileInfo.AaDataBean>? = null
    /**
     * Index into fileList of the file being uploaded; reset to 0 for each new cut and advanced
     * only by a successful upload callback.
     */
    private var currentPosition = 0
    /**
     * Group id returned by onAddCloudGroup; every file of the current batch is uploaded into this
     * group.
     */
    private var addGroupId = ""
    private var groupFileMap: MutableMap<String, MutableList<GetPlayFileInfo.AaDataBean>?>? = null
    /**
     * Files of the cut folder in the order listFiles returned them, which is the upload order.
     */
    private var fileList: MutableList<File>? = null
    /**
     * FTP host, credentials, upload folder and code from the latest successful updateMediaFile
     * response; conFtp reads all of them.
     */
    private var mediaFiles: UpdateMediaFileInfo? = null
    /**
     * Bytes sent so far for the current FTP file, used as the numerator of the percent.
     */
    private var total = 0
    private var ftpUtils: FTPUtils? = null

    /**
     * The streams and client are fields rather than locals so onDestroy can close a transfer that
     * is still running.
     */
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    private var client: FTPClient? = null

    private var nameList: MutableList<String>? = null
    private var latestPercentDone: Int = 0

    /**
     * 传输进度框
     */
    private var progressBar: SendMultipleFileDialog? = null

    /**
     * autoRefresh fires the refresh listener that initView installs, so the first group page loads
     * as soon as the screen opens.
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
        progressBar = SendMultipleFileDialog(this).apply {
            setProgressBarText(getString(R.string.start_updata))
        }
    }

    /**
     * Closes any stream or FTP connection left open by a conFtp transfer that has not finished,
     * and stops EventBus delivery to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        inputStream?.close()
        outputStream?.close()
        client?.disconnect()
        client = null
    }

    private fun initView() {
        mActionBar.rightOne.onClick {
            // Request code 110; onActivityResult only acts when that request returns result code
            // 111.
            startActivityForResult<VideoPjActivity>(110, "hardVersion" to hardVersion)
        }
        mSmartRefreshLayout.setOnRefreshListener {
            // Clearing the no-more-data flag and resetting page to 0 makes onGetCloudGroupList
            // clear the list before adding the new page.
            mSmartRefreshLayout.setNoMoreData(false)
            page = 0
            mPresenter.getCloudGroupList(
                UserSPUtils.getString("account"),
                hardVersion.getDeviceVersion(),
                page,
                limit
            )
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request, so the response is appended rather than
            // replacing the list.
            page++
            mPresenter.getCloudGroupList(
                UserSPUtils.getString("account"),
                hardVersion.getDeviceVersion(),
                page,
                limit
            )
        }
        // Load-more is switched off, so in this code only the refresh listener requests groups.
        mSmartRefreshLayout.setEnableLoadMore(false)
        // mAdapter already exists here because onCreate runs initRes before initView.
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // A tap at an index past the end of mGroupList is ignored; any other tap opens the detail
        // screen with only hardVersion.
        mAdapter?.setOnItemClickListener { _, _, i ->
            if (i >= mGroupList?.size!!) {
                return@setOnItemClickListener
            }
            startActivity<InternetVideoPjDetailActivity>("hardVersion" to hardVersion)
        }
    }

    /**
     * Repeats onCutFinishEvent's steps for the result path: it rebuilds fileList from the cut
     * folder and asks for a group name. A missing "currentTime" extra reaches the dialog as the
     * text "null".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MyLog.e("meixi","onActivityResult")
        if (requestCode == 110 && resultCode == 111) {
            //裁剪完后跳转
            val currentTime = data?.getStringExtra("currentTime")
            currentPosition = 0
            MyLog.e("meixi","currentTime=="+currentTime)
            fileList?.clear()
            // The folder path is the external files dir, the model's path text and the cut folder
            // name joined directly, with no separator added here.
            val path = getExternalFilesDir(null)?.path + hardVersion.toInt().getDeviceModel()
                .getFilePathText() + currentTime
            File(path).listFiles().forEach {
                MyLog.e("meixi","listFile=="+it.path)
                fileList?.add(it)
            }
            showCutUpdateNameDialog(currentTime.toString())
        }
    }

    private fun initRes() {
        // A missing extra becomes the text "null" through toString; a value such as "12,3" is cut
        // down to "12".
        hardVersion = intent.getStringExtra("hardVersion").toString()
        if (hardVersion.contains(","))
            hardVersion = hardVersion.split(",")[0]
        mac = intent.getStringExtra("mac").toString()
        mAdapter = InternetVideoPjListAdapter(this)
        mGroupList = mutableListOf()
        allFileList = mutableListOf()
        groupFileMap = mutableMapOf()
        // Singleton whose getFileSize gives conFtp the denominator for the upload percent.
        ftpUtils = FTPUtils.getInstance()
        fileList = mutableListOf()
        nameList = mutableListOf()
    }

    /**
     * 删除分组对话框
     */
    private fun showDeleteGroupDialog(item: InternetGroupInfo.AaDataBean) {
        // Only the "yes" action sends the delete request; the item object is passed along so
        // onDeleteGroup can remove that same entry from mGroupList.
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.delete_group)
            .addAction(getString(R.string.no)) { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
                mPresenter.deleteCloudGroup(
                    UserSPUtils.getString("account"),
                    item.idGroup,
                    item.groupName,
                    item
                )
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * 重命名分组对话框
     */
    private fun showRenameGroupDialog(item: InternetGroupInfo.AaDataBean) {
        // An empty name keeps the dialog open with a toast; the list shows the new name only after
        // onRenameGroup confirms it.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(item.groupName)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog: QMUIDialog, _: Int ->
                val newName = builder.editText.text.toString()
                if (newName.isNotEmpty()) {
                    mPresenter.updateCloudGroupName(
                        UserSPUtils.getString("account"),
                        item.idGroup,
                        newName
                    )
                    dialog.dismiss()
                } else {
                    RxToast.normal(getString(R.string.check_nikename))
                }
            }
            .create(R.style.CommonDialogTheme)
            .show()
        // Runs after show, so the cursor sits at the end of the prefilled group name.
        builder.editText.setSelection(builder.editText.text.toString().length)
    }

    /**
     * 裁剪完成后的通知回调
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCutFinishEvent(cutFinishEvent: CutFinishEvent) {
        currentPosition = 0
        val currentTime = cutFinishEvent.currentTime
        MyLog.e("meixi","currentTime=="+currentTime)
        fileList?.clear()
        val path = getExternalFilesDir(null)?.path + hardVersion.toInt().getDeviceModel()
            .getFilePathText() + currentTime
        File(path).listFiles().forEach {
            MyLog.e("meixi","listFile=="+it.path)
            fileList?.add(it)
        }
        showCutUpdateNameDialog(currentTime)
    }

    /**
     * 修改名称
     */
    private fun showCutUpdateNameDialog(currentTime:String) {
        MyLog.e("meixi","showCutUpdateNameDialog")
        val filePathText = hardVersion.toInt().getDeviceModel().getFilePathText()
        val externalPath = getExternalFilesDir(null)?.path
        val path = externalPath + filePathText + currentTime
        val file = File(path)

        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(currentTime)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog: QMUIDialog, _: Int ->
                val newName = builder.editText.text.toString()
                if (StringMatchesUtil.compileExChar(newName)){
                    val temp = RxTool.getContext().resources.getString(R.string.no_special_text)
                    RxToast.normal(temp)
                    return@addAction
                }
                if (newName.isNotEmpty()) {
                    mPresenter.addCloudGroup(
                        UserSPUtils.getString("account"),
                        newName,
                        hardVersion.getDeviceVersion()
                    )
                    dialog.dismiss()
                    if (newName != currentTime) {
                        // The new folder sits next to the old one: same parent, new name.
                        val toPath = File(file.parent, newName).path

                        val fromPath = file.path
                        FileUtil.renameFolder(toPath, fromPath)
                        fileList?.clear()
                        val newPath = externalPath + filePathText + newName
                        File(newPath).listFiles().forEach {
                            MyLog.e("meixi","listFile=="+it.path)
                            fileList?.add(it)
                        }
                    }
                } else {
                    RxToast.normal(getString(R.string.check_nikename))
                }
            }
            .create(R.style.CommonDialogTheme)
            .show()
        builder.editText.setSelection(builder.editText.text.toString().length)
    }

    /**
     * Uploads fileList[currentPosition] and sets the dialog text to the position, e.g.
     * currentPosition 0 of 3 files shows "1/3". Both branches reset the bar to 0; the first also
     * shows the dialog. fileList must be non-empty and currentPosition below its size. Without
     * "IsFTPCloud", newUploadFile sends the file and reports progress through the lambda. With it,
     * updateMediaFile only fetches FTP details, and onUpdateMediaFile then calls conFtp.
     */
    private fun updateDisplay() {
        progressBar?.let {
            if (!it.isShowing) {
                it.show()
                it.setProgress(0)
                it.setProgressBarText(getString(R.string.start_updata) + "\r\t" + (currentPosition + 1) + "/" + (fileList?.size!!))
            } else {
                progressBar?.setProgress(0)
                progressBar?.setProgressBarText(getString(R.string.start_updata) + "\r\t" + (currentPosition + 1) + "/" + (fileList?.size!!))
            }
        }
        if (!UserSPUtils.getBoolean("IsFTPCloud")) {
            mPresenter.newUploadFile(
                UserSPUtils.getString("account"),
                hardVersion.toInt().getDeviceModel().getUpdateFileType(),
                addGroupId,
                fileList?.get(currentPosition)?.path.toString()
            ) {
                MyLog.e("meixi", "上传进度：$it%")
                // Progress is posted as an event so the dialog is updated on the main thread by
                // getUpdatePercent.
                latestPercentDone = it.toInt()
                EventBus.getDefault().post(UpdatePercentEvent(latestPercentDone))
            }
        }else{
            mPresenter.updateMediaFile(UserSPUtils.getString("account"))
        }
    }

    /**
     * Runs on the executor thread. It connects to mediaFiles.ftpUrl on port 21 with a 5000 ms
     * connect timeout, UTF-8 control encoding, passive mode and binary type. It then copies the
     * local file in 1024-byte chunks to the upload folder under the same file name. After a
     * confirmed store it reports success; any exception instead runs the cleanup and failure path
     * in the catch.
     */
    private fun conFtp(newPath: String) {
        if (ftpUtils == null) {
            ftpUtils = FTPUtils.getInstance()
        }
        AppExecutors.getInstance().schedule().execute {
            latestPercentDone = 0
            total = 0
            var fileName = ""
            try {
                client = FTPClient().apply {
                    connectTimeout = 5000//设置超时时间
                }

                //登录到ftp服务器编码格式
                client?.controlEncoding = "UTF-8"
                //链接ftp服务器的ip地址
                client?.connect(mediaFiles?.ftpUrl, 21)
                client?.login(mediaFiles?.ftpUsername, mediaFiles?.ftpPassword)
                client?.enterLocalPassiveMode()//打开被动模式
                client?.setFileType(FTP.BINARY_FILE_TYPE) //设置传输二进制文件类型

                val uiPath = mediaFiles?.ftpUploadUrl.toString()
                val localFile = File(newPath)
                val nameArray = localFile.name.split("[.]".toRegex()).toTypedArray()
                fileName = localFile.name
                // The return value is not checked, so a folder that already exists does not stop
                // the upload.
                client?.makeDirectory(uiPath)
                MyLog.e("meixi", "filename" + localFile.name)
                MyLog.e("meixi", "filePath" + newPath)
                inputStream = FileInputStream(localFile)
                Thread.sleep(1000)

                MyLog.e("meixi", "uiPath==" + uiPath)
                MyLog.e("meixi", "uiName==" + fileName)
                // storeFileStream gives null when the server refuses the store; throwing sends
                // that case to the catch, with the server's reply text in the message.
                outputStream = client?.storeFileStream(uiPath + fileName)
                    ?: throw Exception("ftp store failed: " + client?.replyString)
                val buffer = ByteArray(1024)
                var len = 0
                val fileSize = ftpUtils?.getFileSize(localFile)!!
                while (inputStream?.read(buffer)!!.also { len = it } != -1) {
                    total += len
                    outputStream?.write(buffer, 0, len)
                    // Cumulative bytes over file size, e.g. 512000 of 1024000 bytes gives 0.5,
                    // posted as 50.
                    val percent = total.toFloat() / fileSize
                    latestPercentDone = (percent * 100).toInt()
                    EventBus.getDefault().post(UpdatePercentEvent(latestPercentDone))
                }
                Thread.sleep(1000)
                inputStream?.close()
                outputStream?.close()
                // After storeFileStream, the stream must be closed and completePendingCommand
                // called to read the server's final reply; false means the store was not
                // confirmed.
                if (client?.completePendingCommand() != true) {
                    throw Exception("ftp store not completed: " + client?.replyString)
                }
                client?.disconnect()
                client = null
                MyLog.e("meixi", "latestPercentDone==" + latestPercentDone)
                // The local file name is sent twice; the presenter's success response reaches
                // onUpdateMediaFileSuccess, which moves on to the next file.
                mPresenter.updateMediaFileSuccess(
                    UserSPUtils.getString("account"),
                    mediaFiles?.uiCode.toString(),
                    localFile.name,
                    localFile.name,
                    hardVersion.toInt().getDeviceModel().getUpdateFileType(),
                    addGroupId
                )
            } catch (e: Exception) {
                e.printStackTrace()
                MyLog.e("meixi", "conFtp   e==" + e.message)
                // Each close is wrapped in runCatching so one failing close does not skip the rest
                // of the cleanup or the failure report.
                runCatching { inputStream?.close() }
                runCatching { outputStream?.close() }
                runCatching { client?.disconnect() }
                client = null
                mPresenter.updateMediaFileFail(UserSPUtils.getString("account"), fileName)
                // The catch runs on the executor thread, so dialog and toast work is posted to the
                // main thread.
                runOnUiThread {
                    progressBar?.dismiss()
                    RxToast.normal(getString(R.string.common_fail))
                }
            }
        }
    }


    override fun onGetPlayFileList(baseResp: BaseResp<GetPlayFileInfo>) {
        baseResp.data.isNotNull { }.otherwise { }
    }

    /**
     * Finishes the refresh or load-more spinner according to page. Result "0" loads the data, "1"
     * logs out, and any other result or null data changes nothing.
     */
    override fun onGetCloudGroupList(baseResp: BaseResp<InternetGroupInfo>) {
        if (page == 0) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore()
        }
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                if (page == 0) {
                    mGroupList?.clear()
                }
                // e.g. 7 items against a limit of 20 sets no-more-data.
                mSmartRefreshLayout.setNoMoreData(it.aaData.size < limit)
                mGroupList?.addAll(it.aaData)
                mAdapter?.setNewInstance(mGroupList)
                mAdapter?.notifyDataSetChanged()
                // A fresh empty view is inflated on every successful response and set on the
                // adapter.
                val emptyView =
                    LayoutInflater.from(this).inflate(
                        R.layout.view_common_add,
                        mRecyclerView.parent as ViewGroup, false
                    )
                mAdapter?.setEmptyView(emptyView)
                mSmartRefreshLayout.setNoMoreData(it.aaData?.size!! < limit)
            } else if (it.result.equals("1")) {
                AppManager.logout()
            }
        }.otherwise { }
    }

    /**
     * The adapter's send action goes through here.
     */
    override fun onSendGroupFile(info: InternetGroupInfo.AaDataBean) {
        showSendDialog(info)
    }

    /**
     * Returns true only when every name's getSortName value has at least two characters, the first
     * passing patternFirst and the second passing patternSecond. One failing name gives false; an
     * empty list gives true.
     */
    private fun isCanSort(dataList: MutableList<SortName>):Boolean{
        dataList.forEach {
            val sortName = it.name.getSortName()
            if (sortName.length>=2){
                if (sortName.substring(0,1).patternFirst()){
                    if (sortName.substring(1,2).patternSecond()){
                    }else{
                        return false
                    }
                }else{
                    return false
                }
            }else{
                return false
            }
        }
        return true
    }

    /**
     * Pairs fileName[i] with effectResourcesCode[i], so the codes list must be at least as long as
     * the names list. The pairs are sorted by the first, then the second, character of the sort
     * name when all are sortable; otherwise their order is kept. The ids are then joined with
     * commas. Names that all carry "_pj." or "_host." lead to the flat-joint dialog; any other mix
     * leads to the plain download dialog.
     */
    private fun showSendDialog(info: InternetGroupInfo.AaDataBean) {
        var temp = ""
        val map = mutableListOf<SortName>()
        var index = 0
        for (i in info.fileName) {
            map.add(
                SortName(
                    i, info.effectResourcesCode[index]
                )
            )
            index++
        }
        try {
            if (isCanSort(map)){
                // Exceptions thrown by this sort are swallowed by the empty catch below.
                map.sortWith(compareBy<SortName>({ it.name.getSortName().substring(0,1) }, { it.name.getSortName().substring(1,2) }))
            }
        }catch (e:Exception){
        }
        for (i in map) {
            MyLog.e("meixi", "index==" + map.indexOf(i) + "----key==" + i.name + "---value==" + i.id)
            temp += (i.id + ",")
        }
        // e.g. ids "a" and "b" build "a,b,", and deleteEnd trims it to "a,b".
        var fileIds = deleteEnd(temp, ",")

        MyLog.e("meixi", "fileIds==" + fileIds)
        val isSpice = isAllSpit(info.fileName)
        if (isSpice) {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.pj_mode_notice)
                .setMessage(R.string.pj_mode_content)
                .addAction(getString(R.string.no)) { dialog: QMUIDialog, _: Int ->
                    dialog.dismiss()
                }
                .addAction(getString(R.string.ok)) { dialog: QMUIDialog, _: Int ->
                    dialog.dismiss()
                    // The three listed model names call updatePlayFilePJ directly; every other
                    // model formats the device first, and onFormatInfo then sends updatePlayFilePJ
                    // with the same ids.
                    if (hardVersion.toInt().getDeviceModel()=="z5s"||hardVersion.toInt().getDeviceModel()=="z30"||hardVersion.toInt().getDeviceModel()=="k65"){
                        mPresenter.updatePlayFilePJ(UserSPUtils.getString("account"), mac, fileIds)
                    }else{
                        mPresenter.formatDevice(UserSPUtils.getString("account"),mac,fileIds)
                    }
                }
                .create(R.style.CommonDialogTheme).show()
        } else {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.download_device)
                .addAction(getString(R.string.no)) { dialog: QMUIDialog, _: Int ->
                    dialog.dismiss()
                }
                .addAction(getString(R.string.ok)) { dialog: QMUIDialog, _: Int ->
                    dialog.dismiss()
                    // Non-flat-joint groups are sent through updatePlayFile with the fixed value
                    // "0".
                    mPresenter.updatePlayFile(UserSPUtils.getString("account"), mac, fileIds, "0")
                }
                .create(R.style.CommonDialogTheme).show()
        }
    }

    /**
     * True when every name contains "_pj." or "_host."; a null or empty list also gives true.
     */
    private fun isAllSpit(fileIds: MutableList<String>?): Boolean {
        var rel = true
        fileIds?.forEach {
            MyLog.e("meixi", "it==" + it)
            if (it.contains("_pj.") || it.contains("_host.")) {

            } else {
                rel = false
            }
        }
        return rel
    }


    /**
     * Drops exactly one trailing character when content ends with text, e.g. "1,2," with "," gives
     * "1,2"; other content comes back unchanged.
     */
    fun deleteEnd(content: String, text: String): String {
        var temp = content
        if (content.endsWith(text)) {
            // 从0开始截取，到倒数第一个符号
            temp = content.substring(0, content.length - 1)
        }
        return temp
    }

    override fun renameGroup(item: InternetGroupInfo.AaDataBean) {
        showRenameGroupDialog(item)
    }

    /**
     * Unlike the adapter click listener in initView, this passes mac and the whole group to the
     * detail screen.
     */
    override fun clickGroupItem(item: InternetGroupInfo.AaDataBean) {
        startActivity<InternetVideoPjDetailActivity>(
            "hardVersion" to hardVersion,
            "mac" to mac,
            "info" to item
        )
    }

    override fun deleteGroup(item: InternetGroupInfo.AaDataBean) {
        showDeleteGroupDialog(item)
    }

    /**
     * On result "0" it removes the same object that showDeleteGroupDialog passed through, then
     * rebinds the adapter; "1" logs out.
     */
    override fun onDeleteGroup(
        baseResp: BaseResp<ResponseCommonInfo>,
        item: InternetGroupInfo.AaDataBean
    ) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                OnDeleteGroupResponse(item, this).invoke(it)
                mGroupList?.remove(item)
                mAdapter?.setNewInstance(mGroupList)
                mAdapter?.notifyDataSetChanged()
            } else if (it.result.equals("1")) {
                AppManager.logout()
            }
        }.otherwise { }
    }

    override fun onDeletePlayFile(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                RxToast.normal(
                    getString(R.string.del_success),
                    resources.getDrawable(R.drawable.yes)
                )
                // A successful delete reloads the group list from page 0.
                mSmartRefreshLayout.autoRefresh()
            } else if (it.result.equals("1")) {
                AppManager.logout()
            }
        }.otherwise { }
    }

    /**
     * Renames the matching entry in place by idGroup, so no reload is needed.
     */
    override fun onRenameGroup(
        baseResp: BaseResp<ResponseCommonInfo>,
        groupId: String,
        newName: String
    ) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                mGroupList?.forEach {
                    if (groupId == it.idGroup) {
                        it.groupName = newName
                    }
                }
                mAdapter?.setNewInstance(mGroupList)
                mAdapter?.notifyDataSetChanged()
            } else if (it.result.equals("1")) {
                AppManager.logout()
            }
        }.otherwise { }
    }

    /**
     * Second step of the FTP route: the details are stored, then conFtp uploads the current file.
     * Any non-"0" result closes the dialog and ends the batch; "1" logs out, "2" and "3" show
     * toasts.
     */
    override fun onUpdateMediaFile(baseResp: BaseResp<UpdateMediaFileInfo>) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                mediaFiles = it
                conFtp(fileList?.get(currentPosition)?.path.toString())
            } else {
                progressBar?.dismiss()
                when (it.result) {
                    "1" -> {
                        AppManager.logout()
                    }
                    "2" -> {
                        RxToast.normal(getString(R.string.file_already_exist))
                    }
                    "3" -> {
                        RxToast.normal(getString(R.string.Cloud_full))
                    }
                }
            }
        }.otherwise { }
    }

    /**
     * e.g. with 3 files, the third success makes currentPosition 3, which is not below 3, so the
     * dialog closes and the list refreshes. Any non-"0" result closes the dialog and the remaining
     * files are not sent.
     */
    override fun onNewUploadFile(baseResp: BaseResp<ResponseCommonInfo>) {
        hideLoading()
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                currentPosition++
                if (currentPosition >= fileList?.size!!) {
                    progressBar?.dismiss()
                    mSmartRefreshLayout.autoRefresh()
                } else {
                    updateDisplay()
                }
            } else {
                progressBar?.dismiss()
                when (it.result) {
                    "1" -> {
                        AppManager.logout()
                    }
                    "2" -> {
                        RxToast.normal(getString(R.string.file_already_exist))
                    }
                    "3" -> {
                        RxToast.normal(getString(R.string.Cloud_full))
                    }
                    else -> {
                        RxToast.normal(getString(R.string.common_fail))
                    }
                }
            }
        }.otherwise { }
    }

    /**
     * FTP-route counterpart of onNewUploadFile's advance: the next file is uploaded, or the batch
     * ends once currentPosition reaches fileList's size.
     */
    override fun onUpdateMediaFileSuccess(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                currentPosition++
                if (currentPosition >= fileList?.size!!) {
                    progressBar?.dismiss()
                    mSmartRefreshLayout.autoRefresh()
                } else {
                    updateDisplay()
                }
            } else if (it.result.equals("1")) {

            }
        }.otherwise { }
    }

    override fun onUpdateMediaFileFail(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull { }.otherwise { }
    }

    /**
     * Stores the new group's id and starts uploading at currentPosition, which the cut handler set
     * to 0; null data shows the network toast.
     */
    override fun onAddCloudGroup(baseResp: BaseResp<AddGroupInfo>) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                addGroupId = it.idGroup
                updateDisplay()
            } else if (it.result.equals("1")) {
                AppManager.logout()
            }
        }.otherwise { RxToast.normal(resources.getString(R.string.network_state)) }
    }

    override fun onUpdateDisplayFile(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result.equals("0")) {
                RxToast.normal(
                    getString(R.string.updata_success),
                    resources.getDrawable(R.drawable.yes)
                )
            } else if (it.result.equals("1")) {
                AppManager.logout()
            }
        }.otherwise { }
    }

    /**
     * Only sends updatePlayFilePJ with the ids carried through from showSendDialog; the content of
     * the format response is not checked.
     */
    override fun onFormatInfo(baseResp: BaseResp<FormatInfo>, fileIds: String) {
        mPresenter.updatePlayFilePJ(UserSPUtils.getString("account"),mac, fileIds)
    }

    /**
     * Receives progress from both upload routes on the main thread and does nothing if the dialog
     * was never created. At 100 it resets the percent and byte counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        val dialog = progressBar ?: return
        dialog.setProgress(updatePercentEvent.percent)
        if (updatePercentEvent.percent == 100) {
            latestPercentDone = 0
            total = 0
        }
    }

    /**
     * Pairs a file name with its resource code so the two stay together while showSendDialog
     * sorts.
     */
    data class SortName(var name:String,var id:String)
}
