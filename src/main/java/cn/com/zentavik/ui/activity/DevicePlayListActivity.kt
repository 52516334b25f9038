/*
 * Shows the play files stored on one device, named by the intent's mac, in pages of 40 fetched
 * through the presenter, and polls the device to highlight the file it is currently displaying. A
 * refresh resets paging and stops polling. onGetPlayList fills dataList and starts the poll once
 * the list has rows. Each poll answer reaches onSetDisplay, which moves the selection flag and
 * redraws only the rows that changed. The timer is stopped in onPause and onStop, and onResume
 * refreshes again. Polling is skipped while a row menu is open.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.DevicePlayListInfo
import cn.com.zentavik.bean.info.DisPlayInfo
import cn.com.zentavik.bean.info.DisplayFileInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.isNewDevice
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.DevicePlayListPresenter
import cn.com.zentavik.presenter.view.DevicePlayListView
import cn.com.zentavik.presenter.view.DevicePlayView
import cn.com.zentavik.ui.adapter.DevicePlayListAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_device_play_list.*

import org.jetbrains.anko.startActivity

/**
 * 设备文件列表界面
 */
class DevicePlayListActivity : BaseActivity<DevicePlayListPresenter>(), DevicePlayListView,
    DevicePlayView {
    private var mAdapter: DevicePlayListAdapter? = null
    /**
     * Zero-based page index; the offset sent is page * limit, so page 2 requests offset 80.
     */
    private var page = 0
    /**
     * Backing list handed to the adapter by setNewInstance; the callbacks below mutate it in place
     * and then notify the adapter.
     */
    private var dataList: MutableList<DisplayFileInfo>? = null
    /**
     * Set to null whenever it is cancelled, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var timer: Timer? = null
    private var mac = ""
    private var hardVersion = ""
    /**
     * Mirrors the menu state of the row last reported through onOpenMenu; while true, the poll
     * task sends nothing.
     */
    private var isOpen = false
    private var isClick = false
    private val limit = 40
    /**
     * Name of the row currently highlighted, used to find the old row to redraw; cleared on
     * refresh so the first poll answer after a reload always redraws.
     */
    private var currentPlaying = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_device_play_list
    }

    override fun initPresenter(): DevicePlayListPresenter {
        mPresenter = DevicePlayListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Triggers the refresh listener on every resume, which reloads page 0 and restarts the
        // polling that onPause stopped.
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initView() {
        mAdapter?.setOnItemClickListener { baseQuickAdapter, view, i -> }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mSmartRefreshLayout.setOnRefreshListener {
            // Polling stops while the first page is reloaded; onGetPlayList restarts it once rows
            // exist.
            currentPlaying = ""
            stopTimer()
            // Re-enables load-more, which an earlier short page may have switched off.
            mSmartRefreshLayout.setNoMoreData(false)
            page = 0
            mPresenter.getPlayList(
                UserSPUtils.getString("account"),
                (page * limit).toString(),
                limit.toString(),
                mac
            )
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; onGetPlayList steps it back if the server
            // reports a failure.
            page++
            mPresenter.getPlayList(
                UserSPUtils.getString("account"),
                (page * limit).toString(),
                limit.toString(),
                mac
            )
        }

        mActionBar.getRightOne().onClick {
            startActivity<InternetUpdatePlayFileActivity>("hardVersion" to hardVersion, "mac" to mac)
        }
    }

    /**
     * Schedules a repeating task that first runs after 500 ms and then every 1500 ms on the
     * timer's own thread, asking the device what it displays by calling setDisplay with an empty
     * file name. If a timer already exists, the task is added to it.
     */
    private fun getDisPlayFile() {
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (!isOpen) {
                    mPresenter.setDisplay(
                        UserSPUtils.getString("account"),
                        (page * limit).toString(),
                        limit.toString(),
                        mac,
                        ""
                    )
                }

            }
        }, 500, 1500)
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    override fun onStop() {
        super.onStop()
        stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Cancels every task on the timer; the null lets the next getDisPlayFile build a fresh one.
     */
    private fun stopTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    private fun initRes() {
        mAdapter = DevicePlayListAdapter(this)
        dataList = mutableListOf()
        // The string template turns a missing extra into the text null rather than a null
        // reference.
        mac = "${intent.getStringExtra("mac")}"
        hardVersion = "${intent.getStringExtra("hardVersion")}"
        timer = Timer()
    }

    /**
     * The page value tells whether this answer completes a refresh (page 0) or a load-more.
     */
    override fun onGetPlayList(baseResp: BaseResp<DevicePlayListInfo>) {
        if (page == 0) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore()
        }
        baseResp.data.isNotNull { playListInfo ->
            if (playListInfo.result == "0") {
                if (page == 0) {
                    dataList?.clear()
                }
                val playCount = playListInfo.playCount
                // Counts every returned entry, including ones skipped for an empty name. For
                // example, 40 entries leave load-more enabled, while 25 mark the list as complete.
                val size = playCount.size
                playCount.forEach {
                    it.fileName.run {
                        if (this.isNotEmpty()) {
                            // hardVersion is parsed as an Int to pick the device model; only
                            // models reported as new show each file's play count.
                            if (getDeviceModel(hardVersion.toInt()).isNewDevice()) {
                                dataList?.add(
                                    DisplayFileInfo(
                                        name = it.fileName,
                                        isOpenMenu = false,
                                        isSelect = false,
                                        playCount = it.playCount.toInt(),
                                        isShowPlayCount = true
                                    )
                                )
                            } else {
                                dataList?.add(
                                    DisplayFileInfo(
                                        name = it.fileName,
                                        isOpenMenu = false,
                                        isSelect = false,
                                        playCount = it.playCount.toInt(),
                                        isShowPlayCount = false
                                    )
                                )
                            }

                        }
                    }
                }
                //adapter没有数据时展示emptyView
                var view =
                    LayoutInflater.from(this).inflate(
                        R.layout.view_common_empty,
                        mRecyclerView.parent as ViewGroup,
                        false
                    )
                // The adapter shows this view while dataList is empty.
                mAdapter?.setEmptyView(view)
                mAdapter?.setNewInstance(dataList)
                mAdapter?.notifyDataSetChanged()
                mSmartRefreshLayout.setNoMoreData(size < limit)
                // Polling starts only when there is at least one row to highlight.
                if (dataList!!.size > 0) {
                    getDisPlayFile()
                }
            } else {
                if (playListInfo.result == "1") {
                    AppManager.logout()
                }
                // Undoes the increment from load-more; page 0 is never decremented.
                if (page > 0) {
                    page--
                }
            }
        }.otherwise { }
    }

    /**
     * Reached both from the poll, where playName is empty, and from a tap on a row, where playName
     * holds the file name; only a tap shows the toast.
     */
    override fun onSetDisplay(baseResp: BaseResp<DisPlayInfo>, playName: String) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                //通信成功
                dataList?.let {
                    for (item in it) {
                        item.isSelect = false
                    }
                }
                if (playName.isNotEmpty()) {
                    RxToast.normal(
                        getString(R.string.istoplaying),
                        resources.getDrawable(R.drawable.jing)
                    )
                }
                dataList?.let {
                    for (item in it) {
                        if (item.name == baseResp.data?.displayImageId) {
                            item.isSelect = true
                        }
                    }
                }
                // Example: if currentPlaying is at index 2 and the device reports a file at index
                // 5, rows 2 and 5 are redrawn and currentPlaying takes the new name. With
                // duplicate names, indexOf yields the first match.
                var position = -1
                var oldPosition = -1
                val displayImageId = it.displayImageId
                dataList?.run {
                    for (item in dataList!!) {
                        if (item.name == currentPlaying) {
                            oldPosition = dataList!!.indexOf(item)
                        }
                        if (item.name == displayImageId) {
                            position = dataList!!.indexOf(item)
                        }
                        // Leaves only rows named like the displayed file selected. If the name did
                        // not change, no row is redrawn.
                        item.isSelect = (item.name == displayImageId)
                    }
                }
                MyLog.e("meixi", "oldPosition==" + oldPosition)
                MyLog.e("meixi", "position==" + position)

                if (currentPlaying != displayImageId) {
                    if (oldPosition >= 0) {
                        mAdapter?.notifyItemChanged(oldPosition)
                    }
                    if (position >= 0) {
                        mAdapter?.notifyItemChanged(position)
                    }
                    currentPlaying = displayImageId
                }

            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise { }
    }

    override fun onDeleteDisplay(baseResp: BaseResp<ResponseCommonInfo>, playName: String) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                // Removes every row with the deleted name, then redraws the whole list.
                val iterator = dataList?.iterator()
                iterator?.run {
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.name == playName) {
                            iterator.remove()
                        }
                    }
                }
                mAdapter?.notifyDataSetChanged()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise { }

    }

    override fun onSetPlayCountDisplay(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                // Only a toast is shown; the displayed counts update on the next refresh.
                RxToast.normal(getString(R.string.Set_success))
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }
    }

    override fun onDelete(item: DisplayFileInfo) {
        mPresenter.deleteDisplay(UserSPUtils.getString("account"), item.name, mac)
    }

    override fun onItemClick(item: DisplayFileInfo) {
        // Ignores items no longer in the list, for example ones already deleted.
        if (dataList!!.contains(item)) {
            // Asks the device to display this file; the answer arrives in onSetDisplay with the
            // same name as playName.
            mPresenter.setDisplay(UserSPUtils.getString("account"), "0", "100", mac, item.name)
        }
    }

    override fun onOpenMenu(displayFileInfo: DisplayFileInfo) {
        // Keeps the poll from changing selection while this row's menu is open.
        isOpen = displayFileInfo.isOpenMenu
    }

    /**
     * The response is handled by onSetPlayCountDisplay.
     */
    override fun onSetPlayCount(item: DisplayFileInfo, playCount: String) {
        mPresenter.setPlayCount(UserSPUtils.getString("account"), mac, item.name, playCount)
    }

}
