/*
 * Shows a paged, pull-to-refresh list of devices and lets the user tick some of them. It then
 * sends the ticked devices' addresses to attach them to the mission whose id comes from the intent
 * extra "cronJobID". onCreate prepares the lists, the adapter and a group-list request, wires the
 * handlers and starts an automatic refresh. Every load goes through getDeviceRequest, and its
 * reply arrives in onGetDeviceList, which replaces or extends deviceList. The handlers share page,
 * currentGroupId, deviceList and selectDeviceList, and the group popup reads popNameData and
 * popIdData, which getGroupList fills.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.DeviceListPresenter
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.presenter.view.DeviceListView
import cn.com.zentavik.ui.adapter.DeviceListAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import kotlinx.android.synthetic.main.activity_device_list.*

import org.greenrobot.eventbus.EventBus

class DeviceListActivity : BaseActivity<DeviceListPresenter>(), DeviceListView, ChooseView {

    /**
     * Rows shown by the adapter; the same list object is handed to setNewInstance on every
     * successful reply.
     */
    private var deviceList: MutableList<DeviceListInfo.AaDataBean>? = null
    private var mAdapter: DeviceListAdapter? = null
    /**
     * Zero-based page index; load-more raises it before the request, and a non-"0" result lowers
     * it again so the next load-more asks for the same page.
     */
    private var page: Int = 0
    /**
     * Set from the intent in initRes; toString turns a missing extra into the text "null".
     */
    private var cronJobID: String = ""
    /**
     * The rows of deviceList whose isCheck is "1"; select-all and onItemChoose rebuild it.
     */
    private var selectDeviceList: MutableList<DeviceListInfo.AaDataBean>? = null
    /**
     * True when every loaded row is checked; it decides whether the right action-bar text reads
     * "all" or "no choice".
     */
    private var isSelectAll: Boolean = false
    private var mlistView: ListView? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Page size, also used as the end test: a page with fewer than 40 rows disables load-more.
     */
    private var limit: Int = 40
    private var popDataAdapter: ArrayAdapter<String>? = null

    /**
     * Parallel to popIdData: the name at index i belongs to the id at index i, and index 0 is "All
     * devices" with id "-1".
     */
    private var popNameData = ArrayList<String>()
    private var popIdData = ArrayList<String>()
    /**
     * "-1" means no group filter; getDeviceRequest then asks for all devices.
     */
    private var currentGroupId: String = "-1"

    override fun getContentViewId() =
        R.layout.activity_device_list

    override fun initPresenter(): DeviceListPresenter {
        mPresenter = DeviceListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initRes()

        initView()

        // autoRefresh triggers the refresh listener below, so the first page loads through the
        // same path as a manual pull.
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initView() {

        mSmartRefreshLayout.setOnRefreshListener() {
            // Clears an earlier "no more data" state so load-more works again after a list end was
            // reached.
            mSmartRefreshLayout.setNoMoreData(false)
            page = 0
            getDeviceRequest()
        }

        mSmartRefreshLayout.setOnLoadMoreListener() {
            ++page
            getDeviceRequest()
        }

        btAdd.onClick {

            MyLog.e("alden", "selectDeviceList.size==${selectDeviceList?.size}")
            // Joins addresses with a trailing comma, e.g. two devices give "A,B,"; an empty
            // selection sends an empty string.
            var mac = ""
            selectDeviceList?.forEach {
                mac += it.macIpAddress + ","
            }
            MyLog.e("alden", "mac==$mac")
            mPresenter.addMissionToDevice(cronJobID, mac, UserSPUtils.getString("account"))
        }

        mActionBar.rightOne.onClick {
            isSelectAll = !isSelectAll
            mActionBar.rightOneText.text = if (isSelectAll) resources.getString(R.string.NoChoice) else resources.getString(R.string.all)

            // Sets every loaded row's flag, then rebuilds the selection to match: all rows when
            // selecting, none when clearing.
            deviceList?.forEach {
                it.isCheck = if (isSelectAll) "1" else "0"
            }
            mAdapter?.notifyDataSetChanged()

            selectDeviceList?.clear()
            if (isSelectAll) selectDeviceList?.addAll(deviceList!!)
        }

        tv_title.onClick {

            // The popup is rebuilt on each tap, so it always lists the current popNameData.
            initPop(tv_title)

            popupWindow?.let { p ->

                if (!p.isShowing) {
                    // 显示弹窗的位置，参数是相对于xxx的坐标
                    p.showAsDropDown(mActionBar, 0, 0)
                }
            }
        }

        // mAdapter was created in initRes, which onCreate runs before initView.
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initRes() {
        selectDeviceList = ArrayList()
        cronJobID = this.intent.getStringExtra("cronJobID").toString()
        deviceList = ArrayList()
        mAdapter = DeviceListAdapter(this@DeviceListActivity)

        // Requested once at start; the reply in getGroupList supplies the popup's entries.
        mPresenter.getGroupList()
    }

    override fun onGetDeviceList(baseResp: BaseResp<DeviceListInfo>) {
        // A first page drops the old selection, since the checked rows may be gone; a later page
        // is appended and keeps it.
        if (page == 0) {
            selectDeviceList?.clear()
            isSelectAll = false
            mActionBar.rightOneText.text = resources.getString(R.string.all)
        }

        // Ends whichever animation started this request, judged by whether page is 0.
        if (page == 0) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore()
        }

        baseResp.data.isNotNull {
            // Result "0" is success, "1" logs the user out, and anything else only rolls the page
            // back.
            if (it.result == "0") {
                // Page 0 replaces the shown list; later pages are appended to it.
                if (page == 0) deviceList?.clear()
                deviceList?.addAll(it.aaData!!)
                mAdapter?.setNewInstance(deviceList)
                mAdapter?.notifyDataSetChanged()
                // E.g. a page of 40 rows keeps load-more on, while 39 rows marks the end of the
                // list.
                mSmartRefreshLayout.setNoMoreData(it.aaData?.size!! < limit)

                if (popNameData.isEmpty()) {
                    initPopData()
                }
            } else if (it.result == "1") {
                AppManager.logout()

                // Rolling back keeps the next load-more on the page that failed.
                if (page > 0) page--

            } else {

                if (page > 0) page--
            }

        }.otherwise {
        }
    }


    private fun initPopData() {
    }

    override fun addDeviceToMission(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            // On success it shows a toast, posts a refresh event for other listeners and closes
            // this screen.
            if (it.result == "0") {
                RxToast.normal(
                    getString(R.string.add_success),
                    resources.getDrawable(R.drawable.yes)
                )

                EventBus.getDefault().post(CommonRefreshEvent())
                finish()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }
    }

    override fun onDelete(item: DeviceListInfo.AaDataBean) {
    }

    override fun onItemControl(item: DeviceListInfo.AaDataBean, power: Boolean) {
    }

    override fun getGroupList(baseResp: BaseResp<GroupInfo>) {

        if (baseResp.data != null) {
            baseResp.data?.let {

                if (it.result == "0") {
                    // Both lists are rebuilt from scratch, so a repeated reply does not stack
                    // entries.
                    popNameData = ArrayList()
                    popIdData = ArrayList()

                    popNameData.add("All devices")
                    popIdData.add("-1")

                    it.aaData.forEach { g ->

                        if (!popNameData.contains(g.groupName)) {
                            popNameData.add(g.groupName)
                            popIdData.add(g.idGroup)
                        }
                    }

                } else {
                    // Any result other than "0", not only "1", logs the user out here.
                    AppManager.logout()
                }
            }
        }
    }

    /**
     * Rows are matched by macIpAddress, so every row with that address changes together; the
     * selection is then rebuilt from the flags rather than edited.
     */
    override fun onItemChoose(item: DeviceListInfo.AaDataBean, isSelect: Boolean) {
        deviceList?.forEach {
            if (it.macIpAddress == item.macIpAddress) {
                it.isCheck = if (isSelect) "1" else "0"
            }
        }

        selectDeviceList?.clear()

        deviceList?.forEach {
            if (it.isCheck == "1") {
                selectDeviceList?.add(it)
            }
        }

        // E.g. 3 of 3 rows checked gives true; with no rows loaded both sizes are 0, which also
        // gives true.
        isSelectAll = selectDeviceList?.size == deviceList?.size

        mActionBar.rightOneText.text = if (isSelectAll) resources.getString(R.string.NoChoice) else
            resources.getString(R.string.all)
    }

    private fun initPop(textView: TextView) {

        mlistView = ListView(this)

        popDataAdapter = ArrayAdapter(this, R.layout.popup_text_item, popNameData)
        mlistView!!.adapter = popDataAdapter

        // Picking entry i shows its name as the title, switches the filter to popIdData[i] and
        // reloads from page 0.
        mlistView!!.setOnItemClickListener { adapterView: AdapterView<*>?, view1: View?, i: Int, l: Long ->
            textView.setText(popNameData[i])

            currentGroupId = popIdData[i]
            page = 0
            getDeviceRequest()

            popupWindow?.dismiss()
        }

        // The popup is as wide as the action bar and sized to its content.
        popupWindow =
            PopupWindow(mlistView, mActionBar.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow?.apply {

            setOnDismissListener {
                popupWindow?.dismiss()
            };

            //设置背景
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@DeviceListActivity,
                    R.drawable.tv_count_shape
                )
            )
            //设置弹出窗口动画效果
            this.animationStyle = R.style.popmenu_animation

            isFocusable = true
            // Together with focusable, a touch outside the popup dismisses it.
            isOutsideTouchable = true

        }

    }


    /**
     * Sends either the unfiltered request or the group request, depending on currentGroupId.
     */
    fun getDeviceRequest() {

        // For all devices and for a group the offset is page * limit, e.g. page 2 gives "80".
        if (currentGroupId == "-1") {
            mPresenter.getDeviceList((page * limit).toString(), limit.toString())
        } else {
            mPresenter.getGroupDeviceList(
                currentGroupId,
                (page * limit).toString(),
                limit.toString()
            )
        }
    }

}
