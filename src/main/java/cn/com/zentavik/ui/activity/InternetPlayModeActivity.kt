/*
 * Shows and changes a device's play mode: single (mode "0") or splicing (mode "1"), where splicing
 * uses one of fifteen groups "0" to "14". onCreate reads the hardVersion and mac extras, fills the
 * group grid and asks the presenter for the current mode. onGetPlayMode then draws the single or
 * splicing layout and marks the saved group. Tapping the single button or a grid cell first stores
 * the chosen mode and group in fields, then calls setPlayMode. onSetPlayMode reads those fields
 * back to redraw the screen once the reply carries result "0".
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.info.InternetPlayModeInfo
import cn.com.zentavik.bean.info.PlayModeInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.isNewDevice
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.InternetPlayModePresenter
import cn.com.zentavik.presenter.view.InternetPlayModeView
import cn.com.zentavik.ui.adapter.PlayModeAdapter
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import kotlinx.android.synthetic.main.activity_play_mode.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InternetPlayModeActivity : BaseActivity<InternetPlayModePresenter>(), InternetPlayModeView {


    override fun getContentViewId(): Int {
        return R.layout.activity_play_mode
    }

    override fun initPresenter(): InternetPlayModePresenter {
        // Sets the presenter's view to this activity so that onGetPlayMode and onSetPlayMode are
        // called back here.
        mPresenter = InternetPlayModePresenter()
        mPresenter.mView = this@InternetPlayModeActivity
        return mPresenter
    }

    private var mAdapter: PlayModeAdapter? = null
    private var mData: MutableList<PlayModeInfo>? = null

    /**
     * 当前设备播放模式 0 表示 独立， 1表示拼装
     */
    private var currentPlayMode: String = "0"

    /**
     * 拼装模式下的分组，值是0-14
     */
    private var currentGroup: String = "0"

    private var mac: String = ""

    private var hardVersion: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: initRes creates mAdapter and mData and reads mac and hardVersion.
        // initView binds that adapter, initGroupData fills that list, is2020Show parses
        // hardVersion, and the mode request uses mac.
        EventBus.getDefault().register(this)
        initRes()
        initView()
        initGroupData()
        is2020Show()
        getCurrentPlayMode()
    }

    /**
     * 初始化拼装组的数据
     *
     */
    private fun initGroupData() {
        // Each id is the item's position in the list as a string, which the grid click listener
        // relies on when it turns a position into a group.
        mData?.add(
            PlayModeInfo(
                "A" + " " + getString(R.string.play_mode_group_text) + "(" + getString(R.string.common_default) + ")",
                "0",
                false
            )
        )
        mData?.add(PlayModeInfo("B" + " " + getString(R.string.play_mode_group_text), "1", false))
        mData?.add(PlayModeInfo("C" + " " + getString(R.string.play_mode_group_text), "2", false))
        mData?.add(PlayModeInfo("D" + " " + getString(R.string.play_mode_group_text), "3", false))
        mData?.add(PlayModeInfo("E" + " " + getString(R.string.play_mode_group_text), "4", false))
        mData?.add(PlayModeInfo("F" + " " + getString(R.string.play_mode_group_text), "5", false))
        mData?.add(PlayModeInfo("G" + " " + getString(R.string.play_mode_group_text), "6", false))
        mData?.add(PlayModeInfo("H" + " " + getString(R.string.play_mode_group_text), "7", false))
        mData?.add(PlayModeInfo("I" + " " + getString(R.string.play_mode_group_text), "8", false))
        mData?.add(PlayModeInfo("J" + " " + getString(R.string.play_mode_group_text), "9", false))
        mData?.add(PlayModeInfo("K" + " " + getString(R.string.play_mode_group_text), "10", false))
        mData?.add(PlayModeInfo("L" + " " + getString(R.string.play_mode_group_text), "11", false))
        mData?.add(PlayModeInfo("M" + " " + getString(R.string.play_mode_group_text), "12", false))
        mData?.add(PlayModeInfo("N" + " " + getString(R.string.play_mode_group_text), "13", false))
        mData?.add(PlayModeInfo("O" + " " + getString(R.string.play_mode_group_text), "14", false))
    }

    private fun initView() {
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        // Resetting currentGroup to "0" means a later switch to splicing opens with group A
        // marked.
        tvSingleMode.onClick { // 独立模式
            currentPlayMode = "0"
            currentGroup = "0"
            mPresenter.setPlayMode(
                UserSPUtils.getString("account"),
                mac,
                "0",
                "0"
            )
        }
        // Only changes the view; no request is sent until a group cell is tapped.
        tvSplicingMode.onClick { // 拼装模式
            showSplicingMode()
            mData?.forEach { t ->
                t.isSelect = t.id == currentGroup
            }
            refreshPlayMode()
        }
        // The clicked position becomes the group id, for example the third cell (i = 2) sends
        // group "2", the C group.
        mAdapter?.setOnItemClickListener { _, _, i ->
            currentPlayMode = "1"
            currentGroup = i.toString()
            mPresenter.setPlayMode(
                UserSPUtils.getString("account"),
                mac,
                "1",
                currentGroup
            )
        }
    }

    private fun initRes() {
        mAdapter = PlayModeAdapter()
        mData = mutableListOf()
        hardVersion = intent.getStringExtra("hardVersion").toString()
        mac = intent.getStringExtra("mac").toString()
        // Keeps only the text before the first comma, for example "12,3" becomes "12", so that
        // is2020Show can parse it as an Int.
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }
    }

    private fun is2020Show() {
        // hardVersion must hold only digits here, or toInt throws; whether getDeviceModel's result
        // is a new device decides if the three views are shown.
        val show = getDeviceModel(hardVersion.toInt()).isNewDevice()
        llCurrentModel.setVisable(show)
        tvSet.setVisable(show)
        llSelect.setVisable(show)
    }

    private fun showSingleMode() {
        // Called from both layout methods, so the visibility of the three views is applied again
        // on every redraw.
        is2020Show()
        tvCurrentMode.text = getString(R.string.single_play_mode)
        tvNotice.setVisable(false)
        mRecyclerView.setVisable(false)
        tvSingleMode.setBackgroundResource(R.drawable.shape_orange_solid)
        tvSingleMode.setTextColor(resources.getColor(R.color.white))
        tvSplicingMode.setBackgroundResource(R.drawable.shape_orange_stroke)
        tvSplicingMode.setTextColor(resources.getColor(R.color.orange_main))
    }

    private fun showSplicingMode() {
        is2020Show()
        tvCurrentMode.text = getString(R.string.splicing_play_mode)
        tvNotice.setVisable(true)
        mRecyclerView.setVisable(true)
        tvSingleMode.setBackgroundResource(R.drawable.shape_orange_stroke)
        tvSingleMode.setTextColor(resources.getColor(R.color.orange_main))
        tvSplicingMode.setBackgroundResource(R.drawable.shape_orange_solid)
        tvSplicingMode.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * 获取当前播放模式
     */
    private fun getCurrentPlayMode() {
        mPresenter.getPlayMode(UserSPUtils.getString("account"), mac)
    }

    private fun refreshPlayMode() {
        // The same list instance is passed each time, so notifyDataSetChanged is what makes the
        // changed isSelect flags show up.
        mAdapter?.setNewInstance(mData)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onGetPlayMode(baseResp: BaseResp<InternetPlayModeInfo>) {
        // When data is null, the screen stays in its initial state.
        baseResp.data?.let { data ->

            if (data.aaData.playMode == "0") {
                // 独立
                showSingleMode()
            } else {
                // 拼装
                currentGroup = data.aaData.dClass
                showSplicingMode()
                // Marks only the item whose id equals the group the server returned and clears all
                // the others.
                mData?.forEach { t ->
                    t.isSelect = t.id == currentGroup
                }
                refreshPlayMode()
            }
        }
    }

    override fun onSetPlayMode(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            // Result "0" counts as success; the mode and group stored before the request decide
            // which layout is drawn.
            if (it.result != null && it.result == "0") {
                RxToast.normal(resources.getString(R.string.Set_success))
                if (currentPlayMode == "0") {
                    // 独立
                    showSingleMode()
                } else {
                    // 拼装
                    showSplicingMode()
                    // Marks the group the user just tapped.
                    mData?.forEach { t ->
                        t.isSelect = t.id == currentGroup
                    }
                    refreshPlayMode()
                }
            } else {
                RxToast.normal(resources.getString(R.string.Setting_failure))
            }
        }.otherwise {
            // Reached when the response has no data at all, as opposed to a reply whose result is
            // not "0".
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    /**
     * Sticky means the last SocketCloseEvent posted before registration is delivered when register
     * runs in onCreate, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {
    }

}
