/*
 * Shows, for the stored account, a list of device groups and a list of ungrouped devices, and lets
 * the user select devices, switch their power, and add, rename or delete groups. A pull-to-refresh
 * fires two independent presenter requests. Each answer comes back through the
 * InternetFragmentView callbacks, which set a load flag, replace the matching list and adapter
 * data, and post InternetRefreshEvent. onRefreshEvent picks the empty or content layout only once
 * both flags are set. Device selection is shared state between the isCheck flags in
 * noGroupDeviceList, selectDeviceList, isSelectAll and the tvAllSelect label, and the select-all
 * click, onItemChoose and getDeviceList keep them in step. A result of "1" in any response calls
 * AppManager.logout.
 */
package cn.com.zentavik.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseFragment
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.event.InternetRefreshEvent
import cn.com.zentavik.bean.event.LoginEvent
import cn.com.zentavik.bean.event.LogoutEvent
import cn.com.zentavik.bean.info.AddGroupInfo
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.GroupList
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.isVisable
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.InternetFragmentPresenter
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.presenter.view.InternetFragmentView
import cn.com.zentavik.ui.activity.GroupDeviceListActivity
import cn.com.zentavik.ui.activity.InternetDeviceActivity
import cn.com.zentavik.ui.activity.LoginActivity
import cn.com.zentavik.ui.activity.MissionActivity
import cn.com.zentavik.ui.activity.PersonalActivity
import cn.com.zentavik.ui.adapter.InternetFragmentDeviceAdapter
import cn.com.zentavik.ui.adapter.InternetFragmentGroupAdapter
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.MyPopup

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_internet.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view and as the ChooseView that the device adapter calls back for row
 * checks and power switches.
 */
class InternetFragment : BaseFragment<InternetFragmentPresenter>(),
    InternetFragmentView, ChooseView {


    /**
     * Links the presenter back to this fragment before returning it, so the presenter's answers
     * reach the overrides below.
     */
    override fun initPresenter(): InternetFragmentPresenter {
        mPresenter = InternetFragmentPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_internet, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, paired with the unregister call below.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //    内网中存放所有选中的设备
    private var selectDeviceList: MutableList<DeviceListInfo.AaDataBean>? = null

    //    内网中存放组对象的集合
    private var groupData: MutableList<GroupInfo.AaDataBean>? = null
    private var data = ""
    private var deviceData = ""
    private var groupNum: Int = 0
    /**
     * Set by getDeviceList, reset by the refresh listener; onRefreshEvent waits for this and
     * isLoadGroup to both be true.
     */
    private var isLoadDevice = false
    private var isLoadGroup = false

    //    内网下所有的未分组设备
    private var noGroupDeviceList: MutableList<DeviceListInfo.AaDataBean>? = null

    /**
     * True when every ungrouped device is checked; it drives the tvAllSelect label and is
     * recomputed in onItemChoose and reset in getDeviceList.
     */
    private var isSelectAll = false

    private var mDeviceAdapter: InternetFragmentDeviceAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRes must run first, because initView attaches the adapters and listeners to objects
        // that initRes creates; otherwise the safe calls on null adapters would register nothing.
        initRes()
        initView()

    }


    override fun onResume() {
        super.onResume()
        // A non-empty stored account counts as logged in; autoRefresh runs the refresh listener,
        // which requests both lists.
        if (UserSPUtils.getString("account").isNotEmpty()) {
            mSmartRefreshLayout.autoRefresh()
            mActionBar.leftOne.isVisable = true
            mActionBar.leftImg.setImageResource(R.drawable.top_right)
            mActionBar.rightOne.isVisable = true
            mActionBar.rightOneText.text = resources.getString(R.string.mission)

        } else {
            // Logged-out layout: the lists and action-bar buttons are hidden and only the rlLogin
            // entry is shown.
            mActionBar.leftOne.isVisable = false
            mActionBar.rightOne.isVisable = false
            mSmartRefreshLayout.isVisable = false
            rlLogin.isVisable =true
        }
    }

    private var dataList: MutableList<String>? = null
    private fun initView() {
        mActionBar.leftImg.onClick {
            startActivity(Intent(context, PersonalActivity::class.java))
        }

        mActionBar.rightOne.onClick {
            startActivity(Intent(context, MissionActivity::class.java))
        }


        // Both adapters already exist here because initRes ran before initView.
        deviceRecyclerview.adapter = mDeviceAdapter
        deviceRecyclerview.layoutManager = LinearLayoutManager(context)

        groupRecyclerview.adapter = mGroupAdapter
        groupRecyclerview.layoutManager = LinearLayoutManager(context)

        rlLogin.onClick {
            startActivity(Intent(context, LoginActivity::class.java))
        }

//        分组条目点击事件，跳转到组设备列表界面
        mGroupAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position < groupData!!.size) {
                // Sums the disconnected, unstable and normal counts of the tapped group; for
                // example 0 + 1 + 2 = 3 opens the group screen, while 0 + 0 + 0 shows the
                // no-device toast.
                val count = (groupData?.get(position)!!.disconnect.toInt() +
                        groupData?.get(position)!!.instability.toInt() +
                        groupData?.get(position)?.normal!!.toInt())
                if (count > 0) {

                    // Passes the whole latest group response as well as the tapped group.
                    val intent = Intent(context, GroupDeviceListActivity::class.java)
                        .putExtra("groupData", currentGroupData as Serializable?)
                    startActivity(
                        intent.putExtra(
                            "currentInfo",
                            groupData?.get(position) as Serializable?
                        )
                    )
                } else {
                    RxToast.normal(getString(R.string.group_no_device))
                }
            }

        }
// 长按分组事件
        mGroupAdapter?.setOnItemLongClickListener { adapter, view, position ->

            if (position < groupData!!.size) {
                // Offers rename or delete for the long-pressed group, passing its id and name as
                // strings.
                showPopWindows(
                    view,
                    groupData?.get(position)?.idGroup.toString(),
                    groupData?.get(position)?.groupName.toString()
                )
            }

            // Marks the long press as handled.
            true
        }


//          设备条目点击事件
        mDeviceAdapter?.setOnItemClickListener { adapter, view, position ->
            MyLog.e(
                "meixi",
                noGroupDeviceList?.get(position)?.idDevice
                    .toString() + "------" + noGroupDeviceList?.get(
                    position
                )?.devicePower
            )
            // A single tapped device is opened with a checked count of 1 and its own power, name,
            // hardware version and MAC.
            if (position < noGroupDeviceList!!.size) {
                startActivity(
                    Intent(context, InternetDeviceActivity::class.java)
                        .putExtra("power", noGroupDeviceList?.get(position)?.devicePower)
                        .putExtra("checkedItemCount", 1)
                        .putExtra("name", noGroupDeviceList?.get(position)?.deviceName)
                        .putExtra("groupData", currentGroupData as Serializable?)
                        .putExtra("hardVersion", noGroupDeviceList?.get(position)?.hardVersion)
                        .putExtra("mac", noGroupDeviceList?.get(position)?.macIpAddress)
                )

            }

        }

        mSmartRefreshLayout.setOnRefreshListener {
            // Both flags are cleared so the UI settles only after both new answers arrive,
            // whichever comes back first.
            isLoadDevice = false
            isLoadGroup = false
            mPresenter.getGroupList(UserSPUtils.getString("account"))
            mPresenter.getNewDeviceList(UserSPUtils.getString("account"))

        }


//        全选点击事件

        tvAllSelect.onClick {
            // Flips the state; the label then offers the opposite action, so it reads NoChoice
            // while everything is selected.
            isSelectAll = !isSelectAll
            MyLog.e("meixi", "isSelectAll==$isSelectAll")
            tvAllSelect.text = if (isSelectAll) resources.getString(R.string.NoChoice) else
                resources.getString(R.string.all)
            MyLog.e("meixi", "isSelectAll==" + tvAllSelect.text)
            // Writes "1" or "0" into every row's isCheck, redraws, then rebuilds selectDeviceList
            // as either all ungrouped devices or none.
            noGroupDeviceList?.forEach {
                it.isCheck = if (isSelectAll) "1" else "0"
            }
            mDeviceAdapter?.notifyDataSetChanged()
            selectDeviceList?.clear()
            if (isSelectAll) {
                selectDeviceList?.addAll(noGroupDeviceList!!)
            }
        }

        tvSure.onClick {
            // Confirming needs at least one selected device.
            if (selectDeviceList?.size!! <= 0) {
                RxToast.normal(getString(R.string.noData))
                return@onClick
            }
            // Builds matching comma-joined lists in selection order; with MACs A, B and versions
            // v1, v2 the results are "A,B" and "v1,v2", with no trailing comma because the
            // separator is added only before the last item.
            val idDevice = StringBuilder()
            var hardVersion = StringBuilder()
            for (i in 0 until selectDeviceList?.size!!) {
                idDevice.append(selectDeviceList?.get(i)?.macIpAddress)
                hardVersion.append(selectDeviceList?.get(i)?.hardVersion)
                if (i < selectDeviceList?.size!! - 1) {
                    idDevice.append(",")
                    hardVersion.append(",")
                }
            }
            startActivity(
                Intent(context, InternetDeviceActivity::class.java)
                    .putExtra("power", selectDeviceList?.get(0)?.devicePower)
                    .putExtra("checkedItemCount", selectDeviceList?.size!!)
                    .putExtra("name", "")
                    .putExtra("groupData", currentGroupData as Serializable?)
                    .putExtra("mac", idDevice.toString())
                    .putExtra("checkCount", selectDeviceList?.size!!)
                    .putExtra("hardVersion",hardVersion.toString())
            )
        }

        ivProblem.onClick {
            // The help popup is built on first tap and reused afterwards.
            if (popwindows == null) {
                popwindows = MyPopup((activity as Activity?)!!)
            }
            popwindows?.showPopupWindow(ivProblem)

        }
        ivAddFile.onClick {
            showAddGroupDialog()
        }
        llEmpty.onClick {
            // Tapping the empty layout retries both requests through the refresh listener.
            mSmartRefreshLayout.autoRefresh()
        }
    }

    // 弹框显示输入框，添加组名
    private fun showAddGroupDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(getString(R.string.Please_write))
            .setDefaultText("")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                getString(R.string.no)
            ) { dialog, index -> dialog.dismiss() }
            .addAction(
                getString(R.string.yes)
            ) { dialog, index ->

                val text = builder.editText.text.toString()
                // A name that compileExChar flags is rejected with a toast, and the dialog stays
                // open for editing.
                if(StringMatchesUtil.compileExChar(text)){
                    RxToast.normal(RxTool.getContext().getResources().getString(R.string.no_special_text))
                    return@addAction
                }
                // An empty name only shows a toast and leaves the dialog open; a valid name closes
                // it, and the answer arrives in onAddGroup.
                if (text.isNotEmpty()) {
                    // 调用添加组名功能
                    mPresenter.addGroupName(
                        UserSPUtils.getString("account"), text
                    )
                    dialog.dismiss()
                } else {
                    RxToast.normal(getString(R.string.name_null))
                }
            }.create(R.style.CommonDialogTheme).show()
    }

    /**
     * Creates the lists and adapters; the device adapter gets this fragment so that row checks and
     * power switches come back through onItemChoose and onItemControl.
     */
    private fun initRes() {
        selectDeviceList = ArrayList()
        groupData = ArrayList()
        noGroupDeviceList = ArrayList()
        dataList = ArrayList()
        mDeviceAdapter =
            InternetFragmentDeviceAdapter(this)
        mGroupAdapter =
            InternetFragmentGroupAdapter()
    }

    private var popwindows: MyPopup? = null
    private var mGroupAdapter: InternetFragmentGroupAdapter? =
        null


    /**
     * Chooser dialog for a group; each action closes the chooser before it opens the rename or
     * delete dialog.
     */
    private fun showPopWindows(v: View, groupId: String, groupName: String) {
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(R.string.prompt)
            .setMessage(R.string.Please_choose)
            .addAction(getString(R.string.remameTo)) { dialog, _ ->
                dialog.dismiss()
                showRenameDialog(groupId, groupName)
            }
            .addAction(getString(R.string.del)) { dialog, _ ->
                dialog.dismiss()
                showDeleteDialog(groupId, groupName)
            }
            .create(R.style.CommonDialogTheme).show()
    }

    private fun showDeleteDialog(groupId: String, groupName: String) {
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(R.string.prompt)
            .setMessage(R.string.del_group)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()

            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                // Runs only after the user confirms; the answer arrives in onDeleteGroup.
                mPresenter.deleteGroup(
                    UserSPUtils.getString("account"),
                    groupName,
                    groupId
                )
            }
            .create(R.style.CommonDialogTheme).show()
    }

    private fun showRenameDialog(groupId: String, groupName: String) {
        // The input is prefilled with the current name and uses the same special-character and
        // empty checks as the add dialog; the answer arrives in onRenameGroup.
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(getString(R.string.Please_write))
            .setDefaultText(groupName)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                getString(R.string.no)
            ) { dialog, index -> dialog.dismiss() }
            .addAction(
                getString(R.string.yes)
            ) { dialog, index -> // 点击按钮后的回调
                val text = builder.editText.text.toString()
                if(StringMatchesUtil.compileExChar(text)){
                    RxToast.normal(RxTool.getContext().getResources().getString(R.string.no_special_text))
                    return@addAction
                }
                if (text.isNotEmpty()) {
                    // 调用更新组名功能
                    mPresenter.updateGroupName(
                        UserSPUtils.getString("account"), text, groupId
                    )
                    dialog.dismiss()
                } else {
                    RxToast.normal(getString(R.string.name_null))
                }
            }
            .create(R.style.CommonDialogTheme)
            .show()
        // Puts the cursor after the prefilled name once the dialog is shown.
        builder.editText.setSelection(groupName.length)
    }

    //监听判断是否登陆的事件
    @Subscribe
    fun onLoginEvent(loginEvent: LoginEvent) {
        MyLog.e("meixi", "getLoginEvent")
        // On a successful login, shows the list area and requests both lists directly, without
        // going through the refresh layout.
        if (loginEvent.state) {
            showLoginUI()
            mPresenter?.getGroupList(UserSPUtils.getString("account"))
            mPresenter?.getNewDeviceList(UserSPUtils.getString("account"))
        }
    }

    //    监听退出登陆的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        MyLog.e("meixi", "onLogoutEvent")
        // Switches back to the login entry when a logout is announced.
        showLogoutUi()
    }

    //    监听刷新事件，刷新界面用的
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(commonRefreshEvent: CommonRefreshEvent) {
        // Any CommonRefreshEvent reloads both lists through the refresh listener.
        mSmartRefreshLayout.autoRefresh()
    }

    //    组列表和设备列表都请求回来后，在主线程刷新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(internetRefreshEvent: InternetRefreshEvent) {
        // Posted after each answer, so it runs twice per refresh. If the group answer comes first,
        // isLoadDevice is still false and nothing happens; the device answer then completes the
        // pair, and the refresh finishes.
        if (isLoadDevice && isLoadGroup) {
            mSmartRefreshLayout.finishRefresh()
            // The empty layout is chosen only when both lists are empty; one group with no
            // ungrouped devices still shows content.
            if (groupData?.size==0&&noGroupDeviceList?.size==0){
                showEmptyUi()
            }else{
                showContentUI()
            }
        }
    }

    private fun showContentUI() {
        MyLog.e("meixi","showContentUI")
        // The group list is always shown in content mode, while the device list and its rlDevice
        // header appear only when ungrouped devices exist.
        groupRecyclerview.isVisable = true
        deviceRecyclerview.isVisable = noGroupDeviceList!!.size > 0
        rlDevice.isVisable = noGroupDeviceList!!.size > 0
        llEmpty.isVisable=false
    }

    private fun showEmptyUi() {
        MyLog.e("meixi","showEmptyUi")
        groupRecyclerview.isVisable = false
        deviceRecyclerview.isVisable = false
        rlDevice.isVisable = false
        llEmpty.isVisable=true
    }

    private fun showLoginUI() {
        mSmartRefreshLayout.isVisable = true
        rlLogin.isVisable = false

    }

    private fun showLogoutUi() {
        mSmartRefreshLayout.isVisable = false
        rlLogin.isVisable = true
    }


    //    获取组列表的数据后进行数据的显示和数据类的解析
    private var currentGroupData: GroupInfo? = null
    override fun getGroupList(baseResp: BaseResp<GroupInfo>) {
        // The flag is set even when data is null or the result is an error, so the refresh can
        // still finish.
        isLoadGroup = true
        baseResp.data?.also { data ->
            currentGroupData = data
            // "0" replaces the groups, "1" logs out, and any other result leaves the previous list
            // in place.
            if (data.result == "0") {
                groupData?.clear()
                groupData?.addAll(data.aaData)
                mGroupAdapter?.setNewInstance(groupData)
                mGroupAdapter?.notifyDataSetChanged()
            } else if (data.result == "1") {
                AppManager.logout()
            }
        }
        EventBus.getDefault().post(InternetRefreshEvent())
    }

    //    请求未分组设备返回后的事件
    override fun getDeviceList(baseResp: BaseResp<DeviceListInfo>) {
        isLoadDevice = true
        // Any earlier selection is dropped as soon as the answer arrives, before its data is
        // checked, and the label is reset to select-all.
        selectDeviceList?.clear()
        isSelectAll = false
        tvAllSelect.text = resources.getString(R.string.all)
        baseResp.data.isNotNull {
            // As with groups, "0" replaces the ungrouped devices and "1" logs out.
            if (it.result == "0") {
                noGroupDeviceList?.clear()
                noGroupDeviceList?.addAll(it.aaData)
                mDeviceAdapter?.setNewInstance(noGroupDeviceList)
                mDeviceAdapter?.notifyDataSetChanged()
            } else if (it.result == "1") {
                MyLog.e("meixi", "getDeviceList   " + "1")
                AppManager.logout()
            }

        }.otherwise {

        }
        EventBus.getDefault().post(InternetRefreshEvent())
    }

    /**
     * The deviceId here is the MAC that onItemControl sent, and devicePower is the requested "1"
     * or "0".
     */
    override fun onControlPower(
        baseResp: BaseResp<ControlPowerInfo>,
        deviceId: String,
        devicePower: String
    ) {
//        1开机 0关机
        MyLog.e("meixi", "deviceId==" + deviceId)
        MyLog.e("meixi", "devicePower==" + devicePower)
        baseResp.data.isNotNull {
            // On success, the requested power is written into every device whose MAC matches, so
            // later taps and confirmations pass the new state.
            if (it.result == "0") {
                RxToast.normal(resources.getString(R.string.Set_success))
//                开关设备成功后手动刷新设备数据
                noGroupDeviceList?.forEach {
                    if (it.macIpAddress == deviceId) {
                        it.devicePower = devicePower
                    }
                }
            } else if (it.result == "1") {
                MyLog.e("meixi", "getDeviceList   " + "1")
                AppManager.logout()
            } else
                // The row's switch goes back to the unchanged power.
                mDeviceAdapter?.notifyDataSetChanged()
        }.otherwise {
            // With no data, the rows are redrawn from unchanged data and a network-failure toast
            // is shown.
            mDeviceAdapter?.notifyDataSetChanged()
            RxToast.normal(resources.getString(R.string.network_fail))
        }

    }

    /**
     * A successful add reloads only the group list through the presenter; the ungrouped devices
     * and the load flags are left as they are.
     */
    override fun onAddGroup(baseResp: BaseResp<AddGroupInfo>) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                RxToast.normal(resources.getString(R.string.add_success))
                mPresenter?.getGroupList(UserSPUtils.getString("account"))

            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_state))
        }
    }

    /**
     * A successful rename likewise reloads only the group list.
     */
    override fun onRenameGroup(baseResp: BaseResp<GroupList>) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                RxToast.normal(resources.getString(R.string.Set_success))
                mPresenter?.getGroupList(UserSPUtils.getString("account"))

            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_state))
        }
    }

    override fun onDeleteGroup(baseResp: BaseResp<GroupList>) {
        baseResp.data.isNotNull {
            if (it.result == "0") {
                RxToast.normal(resources.getString(R.string.del_success))
                // After a successful delete, both lists are reloaded through the refresh layout.
                mSmartRefreshLayout.autoRefresh()

            } else if (it.result == "1") {
                MyLog.e("meixi", "getDeviceList   " + "1")
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_state))
        }
    }

    /**
     * First sets isCheck on every device whose MAC matches the toggled item, then rebuilds
     * selectDeviceList from all checked rows in list order.
     */
    override fun onItemChoose(item: DeviceListInfo.AaDataBean, check: Boolean) {
        noGroupDeviceList?.forEach {
            if (it.macIpAddress == item.macIpAddress) {
                it.isCheck = if (check) "1" else "0"
            }
        }

        selectDeviceList?.clear()
        noGroupDeviceList?.forEach {
            if (it.isCheck == "1") {
                selectDeviceList?.add(it)
            }
        }
        MyLog.e("meixi", "noGroupDeviceList==${noGroupDeviceList?.size}")
        MyLog.e("meixi", "selectDeviceList==${selectDeviceList?.size}")
        // All selected means the counts are equal; for example 3 of 3 checked gives the NoChoice
        // label, and 2 of 3 gives the select-all label.
        isSelectAll = selectDeviceList?.size == noGroupDeviceList?.size
        tvAllSelect.text = if (isSelectAll) resources.getString(R.string.NoChoice) else
            resources.getString(R.string.all)

    }

    /**
     * Maps the switch to "1" for on and "0" for off and sends the MAC as the device id; the answer
     * comes back in onControlPower with the same id and power.
     */
    override fun onItemControl(item: DeviceListInfo.AaDataBean, power: Boolean) {
        mPresenter?.controlDevicePower(
            UserSPUtils.getString("account"),
            item.macIpAddress,
            if (power) "1" else "0"
        )
    }

    override fun onDelete(item: DeviceListInfo.AaDataBean) {

    }


}
