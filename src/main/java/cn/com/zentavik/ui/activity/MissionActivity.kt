/*
 * Lists the account's scheduled missions in a pull-to-refresh RecyclerView and routes the
 * adapter's per-item actions to other screens or to the presenter. Every reload goes through
 * autoRefresh, whose listener asks the presenter for the list. getMissionList then ends the
 * refresh animation and replaces the adapter data. A successful delete and any CommonRefreshEvent
 * posted on the EventBus trigger the same reload, and a result of "1" from either request logs the
 * user out.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.info.MissionBean
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.MissionPresenter
import cn.com.zentavik.presenter.view.ControlMissionView
import cn.com.zentavik.presenter.view.MissionView
import cn.com.zentavik.ui.adapter.MissionAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.UserSPUtils

import kotlinx.android.synthetic.main.activity_mission.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MissionActivity : BaseActivity<MissionPresenter>(), MissionView, ControlMissionView {
    private var mAdapter: MissionAdapter? = null
    private var dataList: MutableList<MissionBean.AoDataBean>? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_mission
    }

    override fun initPresenter(): MissionPresenter {
        mPresenter = MissionPresenter()
        mPresenter!!.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy; without this registration getEvent would never
        // be called.
        EventBus.getDefault().register(this)
        // initRes creates the adapter, so it must run before initView, which attaches mAdapter to
        // the RecyclerView.
        initRes()
        initView()
        // Starts the first load through the refresh listener that initView sets.
        mSmartRefreshLayout.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        mActionBar.getRightOne().onClick {
            startActivity<AddMissionActivity>()
        }
        mSmartRefreshLayout.setOnRefreshListener {
            mPresenter!!.getMissionList(UserSPUtils.getString("account"))
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initRes() {
        mAdapter = MissionAdapter(this)
        dataList = ArrayList()
    }

    override fun getMissionList(baseResp: BaseResp<MissionBean>) {
        // Called first so the refresh spinner stops whatever the response holds, including a null
        // body.
        mSmartRefreshLayout.finishRefresh()
        baseResp.data.isNotNull {
            if (it.result != null && it.result == "0") {
                dataList?.clear()
                dataList?.addAll(it.aoData)
                // Inflated against the RecyclerView's parent to get layout params without
                // attaching it; the adapter shows it when the list is empty.
                val emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.view_common_empty, mRecyclerView.parent as ViewGroup, false)
                mAdapter?.setEmptyView(emptyView)
                mAdapter?.setNewInstance(dataList)
                mAdapter?.notifyDataSetChanged()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {

        }
    }

    override fun deleteMission(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it.result != null && it.result == "0") {
                // Reloads the whole list from the server instead of removing the item locally.
                mSmartRefreshLayout.autoRefresh()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {

        }
    }

    override fun onWatchMission(item: MissionBean.AoDataBean) {
        // Opens the device view for this mission, keyed by its cronJobID.
        startActivity<AddMissionDeviceActivity>(
            "cronJobID" to item.cronJobID
        )
    }

    override fun onDeleteMission(item: MissionBean.AoDataBean) {
        // The list changes only after deleteMission reports success.
        mPresenter!!.deleteMission(UserSPUtils.getString("account"), item.cronJobID)

    }

    override fun onEditMission(item: MissionBean.AoDataBean) {
        // Passes the whole item as currentInfo, whereas the action-bar button opens the same
        // screen with no extras.
        startActivity<AddMissionActivity>(
            "currentInfo" to item
        )
    }

    override fun onAddMission(item: MissionBean.AoDataBean) {
        // Opens the device list with this mission's cronJobID.
        startActivity<DeviceListActivity>(
            "cronJobID" to item.cronJobID
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(commonRefreshEvent: CommonRefreshEvent) {
        mSmartRefreshLayout.autoRefresh()
    }
}
