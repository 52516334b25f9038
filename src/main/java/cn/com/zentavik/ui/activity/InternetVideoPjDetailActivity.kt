/*
 * Lists the play files of one group for a device, lets the user check some of them and send them
 * to the device, and offers delete, rename and video preview for each file. onCreate reads the
 * intent extras, wires the action bar, refresh layout, list and send button, then starts a refresh
 * that requests page 0 from the presenter. The presenter answers through the on* callbacks, which
 * update dataList. The adapter reports taps through checkFile, deleteFile, renameFile and
 * showVideo. dataList holds every loaded item, selectList holds the checked subset, and
 * isSelectAll records whether the two are the same size.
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
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.getDeviceVersion
import cn.com.zentavik.ext.getSortName
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.patternFirst
import cn.com.zentavik.ext.patternSecond
import cn.com.zentavik.presenter.InternetVideoPjVideoDetailPresenter
import cn.com.zentavik.presenter.view.InternetPlayFileView
import cn.com.zentavik.presenter.view.InternetVideoPjDetailView
import cn.com.zentavik.ui.adapter.InternetUpdatePlayFileAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_internet_video_pj_detail.*
import org.greenrobot.eventbus.EventBus

class InternetVideoPjDetailActivity : BaseActivity<InternetVideoPjVideoDetailPresenter>(),
    InternetVideoPjDetailView,
    InternetPlayFileView {

    /**
     * Cut in initRes to the text before its first comma, and passed through getDeviceVersion on
     * every list request.
     */
    private var hardVersion = ""
    /**
     * Identifies the target device in the send requests made from showSendDialog.
     */
    private var mac = ""
    /**
     * Taken from currentGroupInfo.idGroup by a string template, so a missing info extra gives the
     * text "null" rather than null.
     */
    private var groupId = ""
    private var currentGroupInfo: InternetGroupInfo.AaDataBean? = null
    /**
     * Zero-based page index: 0 means a refresh, load-more increments it, and a failed response
     * steps it back.
     */
    private var page = 0
    /**
     * Page size; a response shorter than this marks the list as having no more data.
     */
    private var limit = 20

    private lateinit var ftpUtils: FTPUtils

    private var mAdapter: InternetUpdatePlayFileAdapter? = null
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private var dataList: MutableList<GetPlayFileInfo.AaDataBean>? = null
    /**
     * Always rebuilt from the isCheck flags in dataList, so its order follows list order, not the
     * order of the taps.
     */
    private var selectList: MutableList<GetPlayFileInfo.AaDataBean>? = null
    private var isSelectAll: Boolean = false
    /**
     * Scratch list refilled in showSendDialog with the selected names, used only to choose between
     * the two send modes.
     */
    private var nameList: MutableList<String>? = null


    override fun getContentViewId(): Int {
        return R.layout.activity_internet_video_pj_detail
    }

    override fun initPresenter(): InternetVideoPjVideoDetailPresenter {
        mPresenter = InternetVideoPjVideoDetailPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
        // autoRefresh fires the refresh listener set in initView, so initView has to run before
        // this line.
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initView() {
        mActionBar.setTitleText("${currentGroupInfo?.groupName}")

        // Toggles select-all: every loaded item's isCheck is set and selectList becomes all items
        // or none. The label reads NoChoice while everything is selected, so a second tap clears
        // the selection.
        mActionBar.rightOne.onClick {
            isSelectAll = !isSelectAll
            mActionBar.rightOneText.text = resources.getString(
                if (isSelectAll) {
                    R.string.NoChoice
                } else {
                    R.string.all
                }
            )
            dataList?.let { it ->
                it.forEach {
                    it.isCheck = isSelectAll
                }
            }
            mAdapter?.notifyDataSetChanged()
            selectList?.clear()
            if (isSelectAll) {
                selectList?.addAll(dataList!!)
            }
        }
        mSmartRefreshLayout.setOnRefreshListener {
            // Clears the no-more-data flag so that an exhausted list can page again after a
            // refresh.
            mSmartRefreshLayout.setNoMoreData(false)
            page = 0
            mPresenter.getPlayFile(
                UserSPUtils.getString("account"), hardVersion.getDeviceVersion(), groupId, page, limit
            )
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request; onGetPlayFileList decrements it again if
            // the server rejects the request.
            page++
            mPresenter.getPlayFile(
                UserSPUtils.getString("account"), hardVersion.getDeviceVersion(), groupId, page, limit
            )
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Binds dataList by reference; later additions and clears show up through
        // notifyDataSetChanged.
        mAdapter?.setNewInstance(dataList)

        btSend.onClick {
            // Sending needs at least one checked file; otherwise only a toast is shown.
            if (selectList?.size!! <= 0) {
                RxToast.normal(getString(R.string.NoFile))
            } else {
                showSendDialog()
            }
        }
    }

    private fun initRes() {
        // The template turns a missing extra into the text "null" instead of null.
        hardVersion = "${intent.getStringExtra("hardVersion")}"
        mac = "${intent.getStringExtra("mac")}"
        currentGroupInfo = intent.getSerializableExtra("info") as? InternetGroupInfo.AaDataBean
        groupId = "${currentGroupInfo?.idGroup}"

        dataList = arrayListOf()
        selectList = arrayListOf()

        // For example, "A1,B2" becomes "A1".
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }
        ftpUtils = FTPUtils.getInstance()
        mAdapter = InternetUpdatePlayFileAdapter(this)
        nameList = ArrayList()
    }

    private fun showSendDialog() {
        // Builds a comma-joined list of uiCodes: codes 12 and 34 give "12,34,", which deleteEnd
        // trims to "12,34".
        var fileID = ""
        nameList?.clear()
        selectList?.forEach {
            fileID += "${it.uiCode},"
            nameList?.add(it.resourcesName)
        }
        fileID = deleteEnd(fileID, ",")

        // If every selected name carries a _pj. or _host. marker, the pj-mode notice is shown and
        // updatePlayFilePJ is called; any other mix uses updatePlayFile with "0".
        if (isAllSpit(nameList)) {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.pj_mode_notice)
                .setMessage(R.string.pj_mode_content)
                .addAction(
                    getString(R.string.no)
                ) { dialog, _ -> dialog.dismiss() }
                .addAction(
                    getString(R.string.ok)
                ) { dialog, _ ->
                    dialog.dismiss()
                    mPresenter.updatePlayFilePJ(UserSPUtils.getString("account"), mac, fileID)
                }
                .create(R.style.CommonDialogTheme).show()
        } else {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.download_device)
                .addAction(
                    getString(R.string.no)
                ) { dialog, _ -> dialog.dismiss() }
                .addAction(
                    getString(R.string.ok)
                ) { dialog, _ ->
                    dialog.dismiss()
                    mPresenter.updatePlayFile(UserSPUtils.getString("account"), mac, fileID, "0")
                }
                .create(R.style.CommonDialogTheme).show()
        }
    }

    /**
     * Returns false at the first name that has neither marker; a null or empty list returns true.
     */
    private fun isAllSpit(mSelectNames: List<String>?): Boolean {
        mSelectNames?.forEach {
            if (!it.contains("_pj.") && !it.contains("_host.")) {
                return false
            }
        }
        return true
    }

    /**
     * When input ends with compare, drops exactly one character; with "," this removes a single
     * trailing comma.
     */
    private fun deleteEnd(input: String, compare: String): String {
        return if (input.endsWith(compare)) {
            input.substring(0, input.length - 1)
        } else {
            input
        }
    }

    private fun showDeleteDialog(uiCode: String) {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.delete_bin)
            .addAction(
                getString(R.string.no)
            ) { dialog, _ -> dialog.dismiss() }
            .addAction(
                getString(R.string.yes)
            ) { dialog, _ ->
                dialog.dismiss()
                mPresenter.deletePlayFile(UserSPUtils.getString("account"), uiCode)
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * The default text is the name without its extension, so "clip.mp4" shows "clip".
     */
    private fun showRenameDialog(item: GetPlayFileInfo.AaDataBean) {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.remameTo))
            .setDefaultText(item.resourcesName.substringBeforeLast("."))
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                getString(R.string.no)
            ) { dialog, _ -> dialog.dismiss() }
            .addAction(
                getString(R.string.yes)
            ) { dialog, _ ->
                val name = builder.editText.text.toString()
                // Checks run in this order: special characters, then empty text, then a length
                // over 41. Each failure leaves the dialog open.
                if (StringMatchesUtil.compileExChar(name)) {
                    RxToast.normal(RxTool.getContext().resources.getString(R.string.no_special_text))
                } else {
                    if (name.isNotEmpty()) {

                        if (name.length > 41) {
                            RxToast.normal((getString(R.string.File_name_too_long)))
                            // Returning from the action without dismissing keeps the dialog open
                            // so the user can shorten the name.
                            return@addAction
                        }

                        val uiCode = item.uiCode
                        // Extracts the extension with its dot: "clip.mp4" gives ".mp4". A name
                        // with no dot gives "", so the new name gets no extension.
                        val type = item.resourcesName.removePrefix(item.resourcesName.substringBeforeLast("."))
                        val newName = "$name$type"
                        mPresenter.renamePlayFile(
                            UserSPUtils.getString("account"),
                            uiCode,
                            newName
                        )
                        dialog.dismiss()
                    } else {
                        RxToast.normal(getString(R.string.check_nikename))
                    }

                }
            }.create(R.style.CommonDialogTheme).show()

        // Places the cursor at the end of the default text.
        builder.editText.setSelection(builder.editText.text.toString().length)
    }

    /**
     * net
     */


    override fun onGetPlayFileList(baseResp: BaseResp<GetPlayFileInfo>) {
        // Page 0 means this response answers a refresh; any other page answers a load-more.
        if (page == 0)
            mSmartRefreshLayout.finishRefresh()
        else
            mSmartRefreshLayout.finishLoadMore()
        baseResp.data.isNotNull { it ->
            if (it.result == "0") {
                if (page == 0) {
                    // A refresh replaces the list, while later pages are appended to it.
                    dataList?.clear()
                }
                mSmartRefreshLayout.setNoMoreData(it.aaData.size < limit)
                dataList?.addAll(it.aaData)

                try {
                    // Sorts only when every sort key passes isCanSort. Items are ordered by the
                    // first character and then by the rest read as an integer; for example, keys
                    // "A2" and "A10" sort as A2 before A10. The whole list is sorted, so items
                    // from later pages are merged in.
                    if (isCanSort(dataList)) {
                        dataList?.sortWith(
                            compareBy(
                                { it.resourcesName.getSortName().substring(0, 1) },
                                {
                                    val char2 = it.resourcesName.getSortName().substring(1)
                                    MyLog.e(
                                        "meixi",
                                        "char2==" + char2
                                    )
                                    // A remainder that is not a number throws here; the empty
                                    // catch then lets the list display without this sort
                                    // finishing.
                                    char2.toInt()
                                })
                        )
                    }
                } catch (e: Exception) {
                }
                // The selection is rebuilt from the isCheck flags of the items now in dataList.
                selectList?.clear()
                dataList?.filterTo(selectList!!) { bean -> bean.isCheck }
                // An empty list never counts as all selected, so the label stays "all".
                isSelectAll = dataList?.isNotEmpty() == true && selectList?.size == dataList?.size
                mActionBar.rightOneText.text = resources.getString(
                    if (isSelectAll) R.string.NoChoice else R.string.all
                )
                mAdapter?.notifyDataSetChanged()

                // Shown by the adapter only when dataList is empty.
                mAdapter?.setEmptyView(
                    LayoutInflater.from(this).inflate( R.layout.view_common_add,
                        mRecyclerView.parent as ViewGroup, false)
                )

                mSmartRefreshLayout.setNoMoreData(it.aaData.size < limit)
            } else {
                // Steps the page back so the next load-more asks for the same page again.
                if (page > 0) {
                    page -= 1
                }
                //重新登录
                if (it.result == "1") {
                    // Result "1" is treated as an invalid session and logs the user out.
                    AppManager.logout()
                }
            }
        }.otherwise {

        }
    }

    /**
     * Returns false if any sort key is shorter than two characters or fails the first- or
     * second-character pattern; a null or empty list returns true.
     */
    private fun isCanSort(dataList: List<GetPlayFileInfo.AaDataBean>?): Boolean {
        dataList?.forEach { it ->
            val sortName = it.resourcesName.getSortName()
            if (sortName.length >= 2) {
                val char1 = sortName.substring(0, 1)
                val char2 = sortName.substring(1, 2)
                if (!(char1.patternFirst() && char2.patternSecond())) {
                    return@isCanSort false
                }
            } else {
                return@isCanSort false
            }
        }
        return true
    }

    override fun onDeletePlayFile(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                RxToast.normal(
                    getString(R.string.del_success),
                    resources.getDrawable(R.drawable.yes)
                )
                // After a delete the list reloads from page 0, and a sticky CommonRefreshEvent
                // goes out to any subscriber, including ones registered later.
                mSmartRefreshLayout.autoRefresh()
                EventBus.getDefault().postSticky(CommonRefreshEvent())
            } else {
                if (it.result == "1") {
                    AppManager.logout()
                }
            }
        }.otherwise {

        }
    }

    override fun onRenameFile(
        baseResp: BaseResp<ResponseCommonInfo>,
        uiCode: String,
        newFileName: String
    ) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                // Updates the matching item in place by uiCode instead of reloading, which keeps
                // the current pages and the check flags.
                dataList?.forEach {
                    if (uiCode == it.uiCode) {
                        it.resourcesName = newFileName
                    }
                }
                mAdapter?.notifyDataSetChanged()
            } else {
                if (it.result == "1") {
                    AppManager.logout() //重新登录
                }
            }
        }.otherwise {

        }
    }

    override fun onUpdateDisplayFile(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                // Only success or logout is handled; other results give no feedback.
                RxToast.normal(getString(R.string.updata_success), resources.getDrawable(R.drawable.yes))
            } else {
                if (it.result == "1") {
                    AppManager.logout()
                }
            }
        }.otherwise {

        }
    }

    /**
     * The group callbacks of the shared view interface do nothing on this screen.
     */
    override fun checkGroup(item: CloudGroupInfo.AaDataBean, isSelect: Boolean) {
    }

    override fun deleteGroup(item: CloudGroupInfo.AaDataBean) {

    }

    override fun renameGroup(item: CloudGroupInfo.AaDataBean) {

    }

    override fun deleteFile(item: GetPlayFileInfo.AaDataBean) {
        val uiCode = item.uiCode
        showDeleteDialog(uiCode)
    }

    override fun renameFile(item: GetPlayFileInfo.AaDataBean) {
        showRenameDialog(item)
    }

    /**
     * Sets the flag on the item with the same uiCode, then rescans dataList to rebuild selectList
     * from the flags.
     */
    override fun checkFile(item: GetPlayFileInfo.AaDataBean, isCheck: Boolean) {
        dataList?.forEach { bean ->
            if (bean.uiCode == item.uiCode) {
                bean.isCheck = isCheck
            }
        }
        selectList?.clear()
        dataList?.forEach { bean ->
            if (bean.isCheck) {
                selectList?.add(bean)
            }
        }
        dataList?.forEach {
            MyLog.e("meixi", "${it.resourcesName}-------${it.isCheck}")
        }
        // Unlike onGetPlayFileList, this comparison does not exclude an empty list.
        isSelectAll = selectList?.size == dataList?.size
        mActionBar.rightOneText.text = resources.getString(
            if (isSelectAll) {
                R.string.NoChoice
            } else {
                R.string.all
            }
        )
    }

    override fun clickGroupItem(item: CloudGroupInfo.AaDataBean) {

    }

    override fun showVideo(url: String) {
        // An empty url shows a toast instead of opening MonitorActivity.
        if (url.isNotEmpty()) {
            val intent = Intent(this, MonitorActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        } else {
            RxToast.normal(getString(R.string.no_can_play_video))
        }
    }
}
