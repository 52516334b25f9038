/*
 * Shows the devices of one group in a paged, pull-to-refresh list, lets the user check devices one
 * by one or all at once, and opens InternetDeviceActivity for a single row or for the checked set.
 * onCreate reads the group from the intent, wires the listeners, then starts a refresh; refresh
 * and load-more ask the presenter for a page, and the getDeviceList callback merges, sorts and
 * re-derives the selection. dataList is the shared state: select-all, onItemChoose and the
 * response callback all rewrite its isCheck flags and rebuild selectDeviceList from it. A
 * CommonRefreshEvent posted on EventBus triggers another refresh.
 */
package cn.com.zentavik.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.patternFirst
import cn.com.zentavik.ext.patternSecond
import cn.com.zentavik.presenter.GroupDeviceListPresenter
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.presenter.view.GroupDeviceListView
import cn.com.zentavik.ui.adapter.InternetFragmentDeviceAdapter
import cn.com.zentavik.ui.widget.CommonActionBar
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils
import kotlinx.android.synthetic.main.activity_group_device_list.*
import kotlin.comparisons.compareBy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * describes:GroupDeviceListActivity,分组设备列表
 * @see CommonActionBar 标题栏
 *
 */
class GroupDeviceListActivity : BaseActivity<GroupDeviceListPresenter>(), GroupDeviceListView, ChooseView {

    /**
     * Page size and end-of-data threshold: a response with fewer than 100 rows marks the list as
     * complete.
     */
    private var limit: Int = 100

    override fun getContentViewId(): Int {
        return R.layout.activity_group_device_list
    }

    override fun initPresenter(): GroupDeviceListPresenter {
        mPresenter = GroupDeviceListPresenter()
        // The presenter reports back through mView, so results of getDeviceList and
        // controlDevicePower arrive in this activity's callbacks.
        mPresenter!!.mView = this
        return mPresenter!!
    }

    private var mAdapter: InternetFragmentDeviceAdapter? = null
    /**
     * Mutated in place by every callback, each change followed by notifyDataSetChanged so the
     * adapter redraws.
     */
    private var dataList: MutableList<DeviceListInfo.AaDataBean>? = null   //联网模组列表
    /**
     * Zero-based page; the request offset is page * limit, so page 2 asks from offset 200. A
     * failed load steps it back so the next load-more retries the same page.
     */
    private var page: Int = 0
    private var currentGroupInfo: GroupInfo.AaDataBean? = null

    //是否全选
    private var isSelectAll: Boolean = false

    //选中的设备列表
    private var selectDeviceList: MutableList<DeviceListInfo.AaDataBean>? = null

    //分组集合
    private var groupData: GroupInfo? = null

    /**
     * initRes must run before initView, which reads mAdapter, dataList and currentGroupInfo;
     * autoRefresh comes last so the refresh listener is already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this) //注册EventBus
        initRes()
        initView()
        mSmartRefreshLayout.autoRefresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this); //反注册EventBus
        super.onDestroy()
    }

    //初始化UI
    private fun initView() {
        // With no group in the intent, the title becomes the text "null".
        mActionBar.setTitleText(currentGroupInfo?.groupName.toString())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter?.setNewInstance(dataList)

        // A refresh clears select-all and the no-more-data flag and restarts at page 0; without a
        // group id no request is sent.
        mSmartRefreshLayout.setOnRefreshListener {
            isSelectAll = false
            mActionBar.rightOneText.text =
                resources.getString(if (isSelectAll) R.string.NoChoice else R.string.all)
            mSmartRefreshLayout.setNoMoreData(false)
            page = 0
            currentGroupInfo?.idGroup?.let { it1 ->
                mPresenter.getDeviceList(
                    UserSPUtils.getString("account"),
                    it1,
                    page * limit,
                    limit
                )
            }
        }

        // The page is advanced before the request; the callback decrements it again if the load
        // fails.
        mSmartRefreshLayout.setOnLoadMoreListener {
            ++page
            currentGroupInfo?.idGroup?.let { it1 ->
                mPresenter.getDeviceList(
                    UserSPUtils.getString("account"),
                    it1,
                    page * limit,
                    limit
                )
            }
        }

        // Toggles select-all by writing "1" or "0" into every row's isCheck, then makes
        // selectDeviceList either every row or empty.
        mActionBar.rightOne.onClick {
            isSelectAll = !isSelectAll
            mActionBar.rightOneText.text =
                resources.getString(if (isSelectAll) R.string.NoChoice else R.string.all)
            dataList?.let {
                for (bean in it) {
                    bean.isCheck = if (isSelectAll) "1" else "0"
                }
            }
            mAdapter?.notifyDataSetChanged()
            selectDeviceList?.clear()
            if (isSelectAll) selectDeviceList?.addAll(dataList!!)

        }

        mActionBar.rightTwo.onClick {
            // The batch action needs at least one checked device.
            if (selectDeviceList!!.size <= 0) {
                RxToast.normal(getString(R.string.noData))
                return@onClick
            }

            val macBuilder = StringBuilder()
            val hardVersionBuilder = StringBuilder()
            // Joins MACs and hard versions in selection order with commas and no trailing comma,
            // so three devices give "a,b,c"; both strings keep matching positions.
            for (i in 0 until selectDeviceList!!.size) {
                macBuilder.append(selectDeviceList?.get(i)?.macIpAddress)
                hardVersionBuilder.append(selectDeviceList?.get(i)?.hardVersion)
                if (i < (selectDeviceList!!.size - 1)) {
                    macBuilder.append(",")
                    hardVersionBuilder.append(",")
                }
            }

            // Power comes from the first selected device only; "show" is 3 here and absent in the
            // single-row launch.
            startActivity(
                Intent(this, InternetDeviceActivity::class.java)
                    .putExtra("power", selectDeviceList?.get(0)?.devicePower)
                    .putExtra("groupData", groupData)
                    .putExtra("name", "")
                    .putExtra("mac", macBuilder.toString())
                    .putExtra("checkedItemCount", selectDeviceList!!.size)
                    .putExtra("hardVersion", hardVersionBuilder.toString())
                    .putExtra("show",3)
            )
        }

        mAdapter?.setOnItemClickListener { adapter, view, position -> //点击条目打开InternetDeviceActivity
            if (position >= dataList!!.size)
                return@setOnItemClickListener
            startActivity(
                Intent(this, InternetDeviceActivity::class.java)
                    .putExtra("power", dataList?.get(position)?.devicePower)
                    .putExtra("groupData", groupData)
                    .putExtra("name", dataList?.get(position)?.deviceName)
                    .putExtra("mac", dataList?.get(position)?.macIpAddress)
                    .putExtra("checkedItemCount", 1)
                    .putExtra("hardVersion", dataList?.get(position)?.hardVersion)
            )
        }
    }

    //初始化数据
    private fun initRes() {
        mAdapter = InternetFragmentDeviceAdapter(this)
        dataList = ArrayList<DeviceListInfo.AaDataBean>()
        selectDeviceList = ArrayList<DeviceListInfo.AaDataBean>()

        // The safe casts leave the fields null when an extra is missing or of another type.
        currentGroupInfo = intent.getSerializableExtra("currentInfo") as? GroupInfo.AaDataBean
        groupData = intent.getSerializableExtra("groupData") as? GroupInfo

    }

    /**
     * True only when every name has at least two characters, the first passing patternFirst and
     * the second patternSecond; one failing name returns false, and a null or empty list returns
     * true.
     */
    private fun isCanSort(dataList: MutableList<DeviceListInfo.AaDataBean>?): Boolean {
        dataList?.let {
            for (bean in it) {
                val deviceId = bean.deviceName
                if (deviceId.length >= 2) {
                    val first = deviceId.substring(0, 1)
                    if (first.patternFirst()) {
                        val second = deviceId.substring(1, 2)
                        if (second.patternSecond())
                            continue
                    }
                }
                return false
            }
        }
        return true
    }

    //设备列表请求回调
    override fun getDeviceList(baseResp: BaseResp<DeviceListInfo>) {
        // Page 0 means the request came from a refresh, any other page from load-more.
        if (page == 0)
            mSmartRefreshLayout.finishRefresh()
        else
            mSmartRefreshLayout.finishLoadMore()

        baseResp.data.isNotNull {
            // "0" is success; "1" logs the user out; any other result, or no data at all, only
            // rolls the page back.
            if (baseResp.data!!.result == "0") {
                if (page == 0)
                    dataList?.clear()
                // Page 0 replaces the list, later pages append to it.
                dataList?.addAll(baseResp.data!!.aaData)

                try {
                    // Sorts by first character, then by the rest as a number, so "A9" comes before
                    // "A10"; a rest that toInt cannot parse throws, and the exception is
                    // swallowed.
                    if (isCanSort(dataList)) {
                        dataList?.sortWith(
                            compareBy<DeviceListInfo.AaDataBean>(
                                {
                                    it.deviceName.substring(0, 1)
                                },
                                {
                                    it.deviceName.substring(1).toInt()
                                })
                        )
                    }
                } catch (ignore: Exception) {
                }

                mAdapter?.notifyDataSetChanged()
                // The selection is rebuilt from the checked rows.
                selectDeviceList?.clear()
                // The selection is rebuilt from the isCheck flags; select-all holds only when the
                // list is non-empty and every row is checked.
                dataList?.filterTo(selectDeviceList!!) { it.isCheck == "1" }
                isSelectAll = dataList!!.isNotEmpty() && selectDeviceList?.size == dataList?.size
                mActionBar.rightOneText.text =
                    resources.getString(if (isSelectAll) R.string.NoChoice else R.string.all)
                mAdapter?.setEmptyView(
                    LayoutInflater.from(this).inflate(
                        R.layout.view_common_add,
                        mRecyclerView.parent as ViewGroup,
                        false
                    )
                )
                // A full page of 100 leaves load-more enabled, so a total that is an exact
                // multiple of 100 costs one more request that returns fewer rows and ends paging.
                mSmartRefreshLayout.setNoMoreData(baseResp.data?.aaData!!.size < limit)

            } else {
                if (baseResp.data!!.result == "1") {
                    AppManager.logout()
                }
                if (page > 0)
                    --page
            }
        }.otherwise {
            if (page > 0)
                --page
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread, where autoRefresh may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(commonRefreshEvent: CommonRefreshEvent) {
        mSmartRefreshLayout.autoRefresh()
    }

    //设备开关控制结果回调
    override fun onControlPower(
        baseResp: BaseResp<ControlPowerInfo>,
        deviceId: String,
        devicePower: String
    ) {
        baseResp.data.isNotNull {
            // On success only the in-memory devicePower of rows with the matching MAC changes; the
            // adapter is not notified here.
            if (baseResp.data!!.result != null && baseResp.data!!.result == "0") {
                RxToast.normal(resources.getString(R.string.Set_success))

                dataList?.let {
                    for (bean in it) {
                        if (bean.macIpAddress == deviceId) {
                            bean.devicePower = devicePower
                        }
                    }
                }

            } else {
                // The row's switch goes back to the unchanged power.
                mAdapter?.notifyDataSetChanged()
                RxToast.normal(resources.getString(R.string.Setting_failure))
            }
        }.otherwise {
            // With no response data the rows are redrawn and a network failure toast is shown.
            mAdapter?.notifyDataSetChanged()
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onItemChoose(item: DeviceListInfo.AaDataBean, check: Boolean) {
        //更新数据源
        dataList?.let {
            for (bean in it) {
                // Every row sharing the chosen MAC gets the same check state.
                if (bean.macIpAddress == item.macIpAddress) {
                    bean.isCheck = if (check) "1" else "0"
                }
            }
        }
        //设置选中的设备数量
        selectDeviceList?.clear()
        dataList?.let {
            for (bean in it) {
                if (bean.isCheck == "1") {
                    selectDeviceList?.add(bean)
                }
            }
        }

        // Unlike the response callback, this comparison has no non-empty check.
        isSelectAll = selectDeviceList?.size == dataList?.size

        mActionBar.rightOneText.text =
            resources.getString(if (isSelectAll) R.string.NoChoice else R.string.all)

    }

    override fun onItemControl(item: DeviceListInfo.AaDataBean, power: Boolean) {
        // Sends "1" for on and "0" for off; the result returns to onControlPower with the MAC as
        // deviceId.
        mPresenter.controlDevicePower(
            UserSPUtils.getString("account"),
            item.macIpAddress, if (power) "1" else "0"
        )
    }

    override fun onDelete(item: DeviceListInfo.AaDataBean) {

    }
}
