/*
 * Lists the devices attached to a scheduled job and lets the user remove them. The job comes from
 * the "cronJobID" intent extra. A refresh calls presenter.getDeviceList with that id and the saved
 * "account". The presenter answers through getDeviceList, which stops the spinner and reloads the
 * adapter. Deleting a row calls addMissionToDevice, and a successful reply through
 * addDeviceToMission starts another refresh. The action-bar button opens DeviceListActivity with
 * the same job id. A result of "1" in either reply logs the user out.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.AddMissionDevicePresenter
import cn.com.zentavik.presenter.view.AddMissionDeviceView
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.ui.adapter.AddMissionDeviceAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils
import kotlinx.android.synthetic.main.activity_add_mission_device.*
import org.jetbrains.anko.internals.AnkoInternals

class AddMissionDeviceActivity : BaseActivity<AddMissionDevicePresenter>(),
    AddMissionDeviceView, ChooseView {

    /**
     * If the extra is missing, toString on null gives the text "null", not an empty string.
     */
    private var cronJobID: String = ""

    /**
     * This list instance is handed to the adapter and refilled in place on each load.
     */
    private var deviceList: MutableList<DeviceListInfo.AaDataBean>? = null

    private var mAdapter: AddMissionDeviceAdapter? = null

    private var selectDeviceList: MutableList<DeviceListInfo.AaDataBean>? = null

    private var isSelectAll = false

    override fun getContentViewId() = R.layout.activity_add_mission_device

    override fun initPresenter(): AddMissionDevicePresenter {
        mPresenter = AddMissionDevicePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    private fun initRes() {
        cronJobID = intent.getStringExtra("cronJobID").toString()
        deviceList = ArrayList()
        mAdapter = AddMissionDeviceAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
        // This runs after initView has set the refresh listener, so the automatic refresh performs
        // the first load.
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initView() {
        mSmartRefreshLayout.setOnRefreshListener {
            mPresenter.getDeviceList(cronJobID, UserSPUtils.getString("account"))
        }
        mActionBar.rightOne.onClick {
            AnkoInternals.internalStartActivity(this@AddMissionDeviceActivity, DeviceListActivity::class.java, arrayOf("cronJobID" to cronJobID))
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun getDeviceList(baseResp: BaseResp<DeviceListInfo>) {
        // The spinner stops first, so it ends even when the data is null or the result is an
        // error.
        mSmartRefreshLayout.finishRefresh()
        baseResp.data.isNotNull {
            // "0" replaces the whole list; "1" logs out; any other result leaves the list as it
            // was.
            if (it.result == "0") {
                deviceList?.clear()
                deviceList?.addAll(it.aaData)
                mAdapter?.setNewInstance(deviceList)
                mAdapter?.notifyDataSetChanged()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {

        }
    }

    override fun addDeviceToMission(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            when {
                it.result == "0" -> {
                    // On success a toast is shown and autoRefresh reloads the list through
                    // getDeviceList.
                    RxToast.normal(getString(R.string.del_success), resources.getDrawable(R.drawable.yes))
                    mSmartRefreshLayout.autoRefresh()
                }
                it.result == "1" -> AppManager.logout()
                else -> {
                }
            }
        }.otherwise {

        }
    }

    override fun onItemChoose(item: DeviceListInfo.AaDataBean, check: Boolean) {
        // Matching is by macIpAddress, so every entry with the same address gets the same flag,
        // "1" for checked and "0" for not.
        deviceList?.forEach {
            if (it.macIpAddress == item.macIpAddress)
                it.isCheck = if (check) "1" else "0"
        }
        selectDeviceList?.clear()
        // The selection is rebuilt from every entry flagged "1", not just updated for the tapped
        // item.
        deviceList?.forEach {
            if (it.isCheck == "1")
                selectDeviceList?.add(it)
        }
    }

    override fun onDelete(item: DeviceListInfo.AaDataBean) {
        MyLog.e("meixi", "deleteDeviceList==" + item.idDevice)
        val deleteDeviceList = item.idDevice
        // Only the device's idDevice is sent, with "0" as the first argument, and the reply
        // arrives in addDeviceToMission.
        mPresenter.addMissionToDevice("0", deleteDeviceList, UserSPUtils.getString("account"))
    }

    override fun onItemControl(item: DeviceListInfo.AaDataBean, power: Boolean) {

    }
}
