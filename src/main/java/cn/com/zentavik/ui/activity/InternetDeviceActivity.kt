/*
 * Shows the settings screen for one networked device, or for a batch of checked devices, and
 * forwards each user action to InternetDevicePresenter. initRes copies the intent extras into
 * fields. initView then uses the checked count and the model derived from hardVersion to decide
 * which rows appear, and it wires every click handler. Requests go through mPresenter with the
 * stored account and mac, and the presenter answers through the InternetDeviceView callbacks at
 * the end. Those callbacks treat result "0" as success and "1" as a call to AppManager.logout.
 * currentPower is shared between the power switch handler and onControlPower, which flips it back
 * when a change is rejected.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.info.BluePowerInfo
import cn.com.zentavik.bean.info.ControlPowerInfo
import cn.com.zentavik.bean.info.FormatInfo
import cn.com.zentavik.bean.info.GroupInfo
import cn.com.zentavik.bean.info.GroupList
import cn.com.zentavik.bean.info.QuicklyInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.isDiffVersion
import cn.com.zentavik.ext.isNewDevice
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.InternetDevicePresenter
import cn.com.zentavik.presenter.view.InternetDeviceView
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.DrawableTextView
import cn.com.zentavik.views.SwitchView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * Acts as both the screen and the view that InternetDevicePresenter reports to, so every presenter
 * request started here ends in one of the overridden on* callbacks below.
 */
class InternetDeviceActivity : BaseActivity<InternetDevicePresenter>(), InternetDeviceView {


    private var deviceCount = 0
    /**
     * A value above 1 switches the whole screen into batch mode. In that mode hardVersion and mac
     * may hold comma-separated values for several devices.
     */
    private var checkedItemCount = 0
    /**
     * Supplies the group names and ids offered by showAddGroupDialog.
     */
    private var groupData: GroupInfo? = null
    /**
     * Holds a single number for one device. In batch mode it is a comma-separated list, for
     * example "12,12", and only its first entry picks the model.
     */
    private var hardVersion = ""
    private var mac = ""
    private var name = ""
    /**
     * Holds "1" for on; any other text leaves the power switch off.
     */
    private var power = "0"

    /**
     * Tracks the state the power switch shows, so the click handler and onControlPower can toggle
     * or revert it without reading the widget.
     */
    private var currentPower = false

    override fun getContentViewId(): Int = R.layout.activity_internet_device

    override fun initPresenter(): InternetDevicePresenter {
        mPresenter = InternetDevicePresenter()
        // Setting mView lets the presenter deliver its results to this activity's callbacks.
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before initView, because initView reads every field that initRes fills from the
        // intent.
        initRes()

        initView()
    }

    private fun initView() {
        // Batch mode shows the device count in place of the nickname. For 3 checked devices the
        // label reads "3" followed by the number_device string.
        if (checkedItemCount > 1) {
            findViewById<TextView>(R.id.tvCheckItemCount).setVisable(true)
            findViewById<DrawableTextView>(R.id.tvNickName).setVisable(false)
            findViewById<TextView>(R.id.tvCheckItemCount).text = checkedItemCount.toString() + getString(R.string.number_device)

            // Extra rows are shown only when isDiffVersion returns false. The model then comes
            // from the first entry, so "12,12" gives getDeviceModel(12).
            if (!isDiffVersion(hardVersion)) {
                // The model string chosen here is compared against the same c70, k65 and q50 list
                // that rlControlLight uses later.
                val deviceModel = getDeviceModel(hardVersion.split(",")[0].toInt())
                if (isNewDevice(deviceModel)) {
                    findViewById<RelativeLayout>(R.id.rlBlue).setVisable(true)
                    findViewById<View>(R.id.viewBlue).setVisable(true)
                    findViewById<RelativeLayout>(R.id.rlControlAngle).setVisable(true)
                    findViewById<View>(R.id.viewAngle).setVisable(true)
                    findViewById<RelativeLayout>(R.id.rlControlLight).setVisable(true)
                    findViewById<View>(R.id.viewLight).setVisable(true)
                    // Called only when the Bluetooth and control rows are visible, so the switch
                    // states are fetched only for models that show them.
                    getControlValue()
                }
                //是否显示配合草育灯折互动
                if (deviceModel in listOf("c70", "k65", "q50")) {
                    findViewById<RelativeLayout>(R.id.rlQuickly).setVisable(true)
                    findViewById<View>(R.id.viewQuickly).setVisable(true)
                }
            }
        } else {
            findViewById<DrawableTextView>(R.id.tvNickName).text = name

            // In single mode hardVersion is parsed whole, so it must be a plain number here.
            val deviceModel = getDeviceModel(hardVersion.toInt())
            // The power switch is hidden for the z3, z3old, z5, z6 and z7 models and shown for all
            // others.
            findViewById<SwitchView>(R.id.svPower).setVisable(!(deviceModel in listOf("z3", "z3old", "z5", "z6", "z7")))
            // Single mode also shows the play mode row, which batch mode never reveals.
            if (isNewDevice(deviceModel)) {
                findViewById<RelativeLayout>(R.id.rlPlayMode).setVisable(true)
                findViewById<View>(R.id.viewPlayMode).setVisable(true)
                findViewById<RelativeLayout>(R.id.rlBlue).setVisable(true)
                findViewById<View>(R.id.viewBlue).setVisable(true)
                findViewById<RelativeLayout>(R.id.rlControlAngle).setVisable(true)
                findViewById<View>(R.id.viewAngle).setVisable(true)
                findViewById<RelativeLayout>(R.id.rlControlLight).setVisable(true)
                findViewById<View>(R.id.viewLight).setVisable(true)
                getControlValue()
            }
            //是否显示配合草育灯折互动
            if (deviceModel in listOf("c70", "k65", "q50")) {
                findViewById<RelativeLayout>(R.id.rlQuickly).setVisable(true)
                findViewById<View>(R.id.viewQuickly).setVisable(true)
            }

        }


        // Example: a power extra of "1" opens the switch and sets currentPower true, so the first
        // tap sends "0".
        findViewById<SwitchView>(R.id.svPower).setOpened(power == "1") //设置开启状态
        currentPower = power == "1"

        findViewById<SwitchView>(R.id.svPower).setOnClickListener {
            // The switch shows the requested state before the server replies. onControlPower
            // reports the outcome with a toast and resets currentPower when the change fails.
            currentPower = !currentPower
            // The request carries the full mac string, so in batch mode every listed device is
            // addressed at once.
            mPresenter.controlDevicePower(UserSPUtils.getString("account"), mac, if (currentPower) "1" else "0")
            findViewById<SwitchView>(R.id.svPower).setOpened(currentPower)
        }

        findViewById<DrawableTextView>(R.id.tvNickName).onClick {
            showRenameDialog()
        }

        findViewById<RelativeLayout>(R.id.rlFormat).onClick {
            showFormatDialog()
        }

        findViewById<RelativeLayout>(R.id.rlUpdateDisplay).onClick {
            // Batch mode goes to InternetUpdatePlayFileActivity only when isDiffVersion returns
            // false. Otherwise a toast appears and nothing opens. A single device always opens
            // DevicePlayListActivity.
            if (checkedItemCount > 1) {
                if (isDiffVersion(hardVersion)) {
                    RxToast.normal(getString(R.string.nodevice), resources.getDrawable(R.drawable.jing))
                } else {
                    startActivity<InternetUpdatePlayFileActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac))
                }
            } else {
                startActivity<DevicePlayListActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac))
            }
        }

        findViewById<RelativeLayout>(R.id.rlAddGroup).onClick {
            // An empty group list stops here with a toast, so the dialog never shows only the
            // remove entry.
            if (groupData?.aaData?.size == 0) {
                RxToast.normal(getString(R.string.group_null))
                return@onClick
            }
            //Group 添加分组
            showAddGroupDialog()
        }

        findViewById<RelativeLayout>(R.id.rlUnbind).onClick {
            showUnbindDialog()
        }

        findViewById<RelativeLayout>(R.id.rlUpdateDevice).onClick {
            updateDevice()
        }

        findViewById<RelativeLayout>(R.id.rlVideoPj).onClick {
            startActivity<InternetVideoPjListActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac))
        }

        //播放控制
        findViewById<RelativeLayout>(R.id.rlPlayMode).onClick {
            startActivity<InternetPlayModeActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac))
        }

        findViewById<RelativeLayout>(R.id.rlControlLight).onClick {
            //补光控制
            var model = if (checkedItemCount > 1) getDeviceModel(hardVersion.split(",")[0].toInt()) else getDeviceModel(hardVersion.toInt())
            if (model in listOf("c70", "k65", "q50")) {
                startActivity<InternetLightGrowActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac), Pair("controlType", 1))
            } else {
                startActivity<InternetControlActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac), Pair("controlType", 1))
            }
        }
        // The three control rows open InternetControlActivity with controlType 1, 2 or 3 (light,
        // angle and Bluetooth in that order), and the target screen tells them apart by that
        // value.
        findViewById<RelativeLayout>(R.id.rlControlAngle).onClick {
            //投影仪角度
            startActivity<InternetControlActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac), Pair("controlType", 2))
        }
        findViewById<RelativeLayout>(R.id.rlBlue).onClick {
            startActivity<InternetControlActivity>(Pair("hardVersion", hardVersion), Pair("mac", mac), Pair("controlType", 3))
        }
        findViewById<SwitchView>(R.id.svBlue).onClick {
            // Reads the switch's state at click time and sends it as 1 or 0 under the BTSwitch
            // key. onSetValue only shows a toast and does not revert the switch.
            mPresenter.setValue(UserSPUtils.getString("account"), mac, "BTSwitch", if (findViewById<SwitchView>(R.id.svBlue).isOpened()) 1 else 0)
        }

        findViewById<RelativeLayout>(R.id.rlQuickly).onClick {

        }
        findViewById<SwitchView>(R.id.svQuickly).onClick {
            // Only the first mac in a comma list is sent. The value sent is "1" or "0", taken from
            // the switch state.
            mPresenter.requestQuickly(UserSPUtils.getString("account"), if (mac.contains(",")) mac.split(",")[0] else mac, if (findViewById<SwitchView>(R.id.svQuickly).isOpened()) "1" else "0")
        }
    }

    /**
     * Both reads use only the first mac of a batch. onGetValue sets svBlue from bTSwitch, and
     * onGetQuickly sets svQuickly from uploadMode.
     */
    private fun getControlValue() {
        //投影仪控制值
        mPresenter.getValue(UserSPUtils.getString("account"), if (mac.contains(",")) mac.split(",")[0] else mac, "BTSwitch")
        // Blocks the calling thread for 200 ms between the two requests.
        Thread.sleep(200)
        // Passes an empty value where svQuickly's handler passes "1" or "0".
        mPresenter.requestQuickly(UserSPUtils.getString("account"), if (mac.contains(",")) mac.split(",")[0] else mac, "")
    }

    private fun updateDevice() {
        mPresenter.updateDeviceWifi(UserSPUtils.getString("account"), mac)
    }

    private fun showUnbindDialog() {
        QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.relieve_device)
                .addAction(getString(R.string.no)) { dialog, index ->
                    dialog.dismiss()
                }
                .addAction(getString(R.string.yes)) { dialog, index ->
                    dialog.dismiss()
                    // Runs only after the user confirms. On success, onUnbindDevice closes this
                    // screen.
                    mPresenter.unbindDevice(UserSPUtils.getString("account"), mac)
                }
                .create(R.style.CommonDialogTheme)
                .show()
    }

    private fun showAddGroupDialog() {
        val list = ArrayList<String>()
        // Index 0 is always the remove entry, so group k in aaData appears at menu index k + 1.
        list.add(getString(R.string.Remove_group))
        for (i in 0..(groupData?.aaData?.size!!) - 1) {
            list.add(groupData?.aaData?.get(i)?.groupName.toString())
        }
        QMUIDialog.MenuDialogBuilder(this)
                .addItems(list.toTypedArray()) { dialog, which ->
                    if (which == 0) {
                        // Group id "0" means removal, and onUpdateGroupInfo checks the same "0" to
                        // pick its success message.
                        mPresenter.updateGroupInfo(UserSPUtils.getString("account"), mac, "0")
                    } else {
                        // Shifts the menu index back by one. With two groups, tapping index 2
                        // sends aaData[1].idGroup.
                        mPresenter.updateGroupInfo(UserSPUtils.getString("account"), mac, groupData?.aaData?.get(which - 1)?.idGroup.toString())
                    }
                    dialog.dismiss()
                }
                .create().show()
    }

    private fun showFormatDialog() {
        QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.del_sd)
                .addAction(getString(R.string.no)) { dialog, index ->
                    dialog.dismiss()
                }
                .addAction(getString(R.string.yes)) { dialog, index ->
                    dialog.dismiss()
                    // Runs only after the user confirms in the del_sd prompt. The result arrives
                    // in onFormatInfo.
                    mPresenter.formatDevice(UserSPUtils.getString("account"), mac)
                }
                .create(R.style.CommonDialogTheme)
                .show()
    }

    private fun showRenameDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.Please_write))
                .setDefaultText(findViewById<DrawableTextView>(R.id.tvNickName).text)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.no), { dialog, index -> dialog.dismiss() })
                .addAction(getString(R.string.yes)) { dialog, index ->
                    val text = builder.editText.text.toString()
                    // Special characters are rejected before the empty check. In both rejection
                    // cases the dialog stays open, because dismiss runs only after a request is
                    // sent.
                    if (StringMatchesUtil.compileExChar(text)) {
                        val string = RxTool.getContext().resources.getString(R.string.no_special_text)
                        RxToast.normal(string)
                        return@addAction
                    }
                    if (text.isNullOrEmpty()) {
                        RxToast.normal(getString(R.string.name_null))
                    } else {
                        // The label is not changed here. onUpdateDeviceName writes the new name
                        // only after the server accepts it.
                        mPresenter.updateDeviceName(UserSPUtils.getString("account"), mac, text)
                        dialog.dismiss()
                    }
                }
                .create(R.style.CommonDialogTheme)
                .show()
        // Runs after show() so the cursor sits at the end of the default name.
        builder.editText.setSelection(findViewById<DrawableTextView>(R.id.tvNickName).text.length)

    }

    private fun initRes() {
        checkedItemCount = intent.getIntExtra("checkedItemCount", 0)
        groupData = intent.getSerializableExtra("groupData") as? GroupInfo
        // A missing string extra becomes the text "null" through toString. For power, that leaves
        // the switch off because "null" is not "1".
        hardVersion = intent.getStringExtra("hardVersion").toString()
        mac = intent.getStringExtra("mac").toString()
        name = intent.getStringExtra("name").toString()
        power = intent.getStringExtra("power").toString()
    }

    override fun onControlPower(baseResp: BaseResp<ControlPowerInfo>) {
        baseResp.data.isNotNull {
            // Result "0" keeps the switch as tapped. "1" logs out. Any other code flips
            // currentPower back and syncs the switch, undoing the optimistic toggle.
            if (it?.result != null && it.result == "0") {
                RxToast.normal(resources.getString(R.string.Set_success))
            } else if (it.result == "1") {
                AppManager.logout()
            } else {
                currentPower = !currentPower
                findViewById<SwitchView>(R.id.svPower).setOpened(currentPower)
                RxToast.normal(resources.getString(R.string.Setting_failure))
            }
        }.otherwise {
            // The otherwise block handles the network failure path. It reverts the toggle the same
            // way before showing network_fail.
            currentPower = !currentPower
            findViewById<SwitchView>(R.id.svPower).setOpened(currentPower)
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onUpdateGroupInfo(baseResp: BaseResp<GroupList>, groupId: String) {
        baseResp.data.isNotNull {
            if (it?.result != null && it.result == "0") {
                // A CommonRefreshEvent tells EventBus subscribers elsewhere to reload after a
                // group change.
                EventBus.getDefault().post(CommonRefreshEvent())
                // The groupId passed back is the one sent by showAddGroupDialog, so "0" reports a
                // removal and anything else reports an add.
                if (groupId == "0") {
                    RxToast.normal(resources.getString(R.string.del_success))
                } else {
                    RxToast.normal(resources.getString(R.string.add_success))
                }
            } else if (it.result == "1") {
                AppManager.logout()
            } else {
                RxToast.normal(resources.getString(R.string.add_group_fail))
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onFormatInfo(baseResp: BaseResp<FormatInfo>) {
        baseResp.data.isNotNull {
            // Result "0" reports del_state, "1" logs out, and any other code reports del_state1.
            if (it?.result != null && it.result == "0") {
                RxToast.normal(resources.getString(R.string.del_state))
            } else if (it.result == "1") {
                AppManager.logout()
            } else {
                RxToast.normal(resources.getString(R.string.del_state1))
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onUpdateDevice(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            // Only "0" and "1" are handled here. Other codes show no message.
            if (it?.result != null && it.result == "0") {
                RxToast.normal(resources.getString(R.string.updata_wifi_success))
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onUpdateDeviceName(baseResp: BaseResp<ResponseCommonInfo>, deviceNewName: String) {
        baseResp.data.isNotNull {
            if (it?.result != null && it.result == "0") {
                // Uses the name the presenter passes back rather than re-reading the dialog, then
                // posts a refresh so other screens pick up the new name.
                findViewById<DrawableTextView>(R.id.tvNickName).text = deviceNewName
                RxToast.normal(resources.getString(R.string.Set_success))
                EventBus.getDefault().post(CommonRefreshEvent())
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onUnbindDevice(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            if (it?.result != null && it.result == "0") {
                EventBus.getDefault().post(CommonRefreshEvent())
                RxToast.normal(resources.getString(R.string.del_success))
                // Closes the screen, since the device it shows is no longer bound.
                finish()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onGetValue(baseResp: BaseResp<BluePowerInfo>) {
        baseResp.data.isNotNull {
            if (it?.result != null && it.result == "0") {
                // The Bluetooth switch opens only when bTSwitch equals "1".
                findViewById<SwitchView>(R.id.svBlue).setOpened(it.aaData.bTSwitch == "1") //设置开启状态
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onSetValue(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            // Any code other than "0" counts as a failure here, including "1", which does not log
            // out in this callback.
            if (it?.result != null && it.result == "0") {
                RxToast.normal(resources.getString(R.string.Set_success))
            } else {
                RxToast.normal(resources.getString(R.string.Setting_failure))
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onGetQuickly(baseResp: BaseResp<QuicklyInfo>) {
        baseResp.data.isNotNull {
            if (it?.result != null && it.result == "0") {
                // The quick-interaction switch opens only when uploadMode equals "1".
                findViewById<SwitchView>(R.id.svQuickly).setOpened(it.uploadMode == "1") //设置开启状态
            } else if (it.result == "1") {
                AppManager.logout()
            }
        }.otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }
}
