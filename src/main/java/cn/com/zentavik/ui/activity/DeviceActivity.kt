/*
 * Drives the control screen for one or more LAN devices picked on an earlier screen, with ip, mac
 * and version values arriving as intent extras and several devices packed as comma-separated
 * lists. onCreate reads the extras, opens one socket per ip through NewSendSocket, shows or hides
 * rows by hardware model, and wires each row to a dialog or another activity. Rename, power, SD
 * format, Wi-Fi name or password, and restart each run as one AppExecutors task per socket. These
 * tasks report back by posting DeviceActivityEvent, which getEvent turns into toasts and dialogs
 * on the main thread. A firmware upgrade walks socketList one index at a time through
 * notifyUpdateFile, which calls itself again on the UI thread after each device.
 */
package cn.com.zentavik.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import androidx.annotation.StringRes
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.DeviceActivityEvent
import cn.com.zentavik.bean.event.DeviceChangeNameEvent
import cn.com.zentavik.bean.event.SetPowerEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.isDiffVersion
import cn.com.zentavik.ext.isNewDevice
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.DevicePresenter
import cn.com.zentavik.presenter.view.DeviceView
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.utils.WifiUtils
import cn.com.zentavik.views.SendMultipleFileDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.io.File
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_lan_device.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Serves as the DeviceView for its DevicePresenter. The device data lives in plain fields that the
 * click handlers and the background socket tasks read directly.
 */
class DeviceActivity : BaseActivity<DevicePresenter>(), DeviceView {
    /**
     * Index into socketList and ips of the device currently being upgraded.
     * showSingleFileUpdateDialog resets it to 0, and notifyUpdateFile raises it by one per device,
     * whatever the outcome. The screen finishes once it equals socketList.size.
     */
    private var currentPosition: Int = 0
    /**
     * Switch state shown by svDevice. initView seeds it from power, and each click flips it before
     * controlDevice sends the new value as 1 or 0.
     */
    private var currentPower: Boolean = false
    /**
     * Guards state 7 in getEvent so that, when several sockets each report success, only the first
     * reply opens the restart dialog. setWifiName and setWifiPsw clear it before each batch.
     */
    private var restartDialogShown = false
    override fun getContentViewId(): Int {
        return R.layout.activity_lan_device
    }

    /**
     * Creates the presenter and points it back at this activity as its view before BaseActivity
     * uses it.
     */
    override fun initPresenter(): DevicePresenter {
        mPresenter = DevicePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    private var sendSocket: NewSendSocket? = null
    private var show: Int = 0
    /**
     * Kept parallel to socketList: entry n is the ip text that socketList[n] was opened for. Both
     * lists are appended in the same step, and notifyUpdateFile reads them with the same index.
     */
    private var ips: MutableList<String>? = null
    private var socketList: MutableList<Socket>? = null
    private var model: String = ""
    private var mac = ""
    internal var hardVersion = ""
    internal var name = ""
    internal var power: String = "0"
    private var sdCard: String = ""
    internal var version: String = ""
    internal var ip = ""
    /**
     * Number of devices chosen on the previous screen. Above 1, initView shows the count instead
     * of the name, and rlUpdateFile first checks that the versions match.
     */
    private var checkedItemCount: Int = 0
    private lateinit var ftpUtils: FTPUtils
    private var deviceCount: Int = 0
    /**
     * The order matters. initRes must set sendSocket, ips and ip before getSocketList opens
     * sockets, and initView reads the fields that initRes filled in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any command runs, so the DeviceActivityEvent and UpdatePercentEvent
        // posts from the background tasks reach getEvent and getUpdatePercent.
        EventBus.getDefault().register(this)
        initRes()
        getSocketList()
        initView()
        initProgressBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Progress dialog reused across the whole multi-device upgrade. It is created once in
     * onCreate, and notifyUpdateFile only resets its value and text for each device.
     */
    private var progressBar: SendMultipleFileDialog? = null
    private fun initProgressBar() {
        progressBar = SendMultipleFileDialog(this)
    }

    /**
     * Copies every device attribute out of the launching intent into fields. The rest of the class
     * reads only these fields, never the intent.
     */
    private fun initRes() {
        ips = arrayListOf()
        socketList = arrayListOf()
        ftpUtils = FTPUtils.getInstance()
        sendSocket = NewSendSocket.getInstance()
        power = intent.getStringExtra("power").toString()
        checkedItemCount = intent.getIntExtra("checkedItemCount", 0)
        name = intent.getStringExtra("name").toString()
        hardVersion = intent.getStringExtra("hardVersion").toString()
        mac = intent.getStringExtra("mac").toString()
        ip = intent.getStringExtra("ip").toString()
        sdCard = intent.getStringExtra("sdCard").toString()
        MyLog.e("devlog", "sdCard==" + sdCard)
        version = intent.getStringExtra("version").toString()
        MyLog.e("devlog", "name==" + name)
        // With several devices, hardVersion arrives as a list such as "301,301". Only the first
        // entry is kept, so every later model check follows the first device.
        if (hardVersion.contains(","))
            hardVersion = hardVersion.split(",")[0]
        MyLog.e("devlog", "ip==" + ip + "----hardVersion==" + hardVersion)
    }

    /**
     * Opens one socket per comma-separated ip, in order. For example, ip "A,B" yields ips [A, B]
     * and two sockets at indexes 0 and 1.
     */
    private fun getSocketList() {
        ip.split(",").forEach {
            ips?.add(it)
            // The socket returned by getSocket is asserted non-null, so a null result throws
            // NullPointerException during onCreate.
            socketList?.add(sendSocket?.getSocket(it)!!)
        }
    }

    /**
     * Sets row visibility from the hardware model and attaches every click handler. Each handler
     * decides between a dialog, a toast or another activity from the current field values.
     */
    private fun initView() {
        // A hardVersion of 300 or more hides the Wi-Fi name and password rows and then picks the
        // switch by model. Below 300, rlSetting and svDevice are hidden instead. Text that is not
        // a number makes parseInt throw here.
        hardVersion.isNotNull { if (Integer.parseInt(it) >= 300) {
            //隐藏wifi
            setVisable(rlSetWifiName, false)
            setVisable(view1, false)
            setVisable(rlSetWifiPsw, false)
            setVisable(view2, false)
            //开关
            val deviceModel = getDeviceModel(Integer.parseInt(it))
            when (deviceModel) {
                "z3", "z3old", "z5", "z6", "z7" -> {
                    setVisable(svDevice, false)
                }
                else -> {
                    try {
                        // Any positive power value opens the switch. Text that does not parse,
                        // such as an empty string, falls back to opened in the catch block.
                        svDevice.isOpened = Integer.parseInt(power) > 0
                        currentPower = Integer.parseInt(power) > 0
                    } catch (e: Exception) {
                        svDevice.isOpened = true
                        currentPower = true
                    }
                    setVisable(svDevice, true)
                }
            }
            // z7 also hides the connect row and its divider, on top of the switch hidden by the
            // model check above.
            if (deviceModel == "z7") {
                setVisable(rlConnect, false)
                setVisable(parent_dashed_viewa, false)
            }
        }
        else {
            setVisable(rlSetting, false)
            setVisable(svDevice, false)
        }
        }.otherwise { }
        // With more than one device, the name view is replaced by a count label, such as "3"
        // followed by the number_device string.
        if (checkedItemCount > 1){
            setVisable(tvCheckItemCount,true)
            setVisable(dtvNikeName,false)
            tvCheckItemCount.text = checkedItemCount.toString()+getString(R.string.number_device)
        }
        MyLog.e("devlog", "currentDeviceInfo?.deviceName==" + name)
        dtvNikeName.text = name
        // Flips the local state first, sends it to every socket, then moves the switch without
        // waiting for replies. Failures arrive later as state 32 in getEvent.
        svDevice.setOnClickListener {
            currentPower = !currentPower
            controlDevice(if (currentPower) 1 else 0)
            svDevice.isOpened = currentPower
        }
        // An sdCard value below 1 routes to the format prompt. Otherwise a z6 device offers the
        // local or WeChat source, and every other model goes straight to the local firmware file.
        rlClearStorage.onClick {
            sdCard.isNotNull {
                if (Integer.parseInt(it) < 1) {
                    showClearStorageDialog()
                } else {
                    val hardVersion = this@DeviceActivity.hardVersion
                    // This reads the trimmed hardVersion field. The shadowing val only avoids
                    // confusion with the lambda's own it.
                    if (getDeviceModel(Integer.parseInt(hardVersion)) == "z6")
                        showSelectUpdateDialog()
                    else
                        updateBinToDeviceOfLocal()
                }
            }.otherwise {
                NoSDCard()
            }
        }
        rlUpdateFile.onClick {
            // A multi-device selection whose versions differ is stopped here with a toast, before
            // LocalPlayListActivity opens.
            if (checkedItemCount>1){
                if (isDiffVersion(hardVersion)){
                    RxToast.normal(getString(R.string.nodevice),resources.getDrawable(R.drawable.jing))
                    return@onClick
                }else{
                    startActivity<LocalPlayListActivity>("hardVersion" to hardVersion,"version" to version,"ip" to ip)
                }
            }else{
                sdCard.isNotNull {
                    if (Integer.parseInt(it) < 1) {
                        showClearStorageDialog()
                    } else {
                        startActivity<LocalPlayListActivity>("hardVersion" to hardVersion, "version" to version, "ip" to ip)
                    }
                }.otherwise {
                    NoSDCard()
                }
            }
        }
        rlConnect.onClick {
            // Connecting needs a stored account. Without one, the user is offered the login screen
            // instead of the permission request.
            if (UserSPUtils.getString("account").isNullOrEmpty()) {
                showGoLoginActivityDialog()
            } else {
                XXPermissions.with(this@DeviceActivity)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // If Wi-Fi is off, the settings dialog and a toast are shown and the
                            // connect flow stops here.
                            if (!RxTool.getWiFiManager(this@DeviceActivity).isWifiEnabled) {
                                WifiSettingDialog(this@DeviceActivity).showWifiSettingDialog(this@DeviceActivity)
                                RxToast.normal(getString(R.string.wifi_state))
                                return
                            }
                            // When the device ip equals the phone's own Wi-Fi address, the user is
                            // sent to location settings. Otherwise the device extras are handed to
                            // WifiActivity.
                            if (ip == getWifiIp()) {
                                showOpenGpsDialog()
                            } else {
                                val intent = Intent(this@DeviceActivity, WifiActivity::class.java)
                                intent.putExtra("name", name)
                                intent.putExtra("hardVersion", hardVersion)
                                intent.putExtra("mac", mac)
                                intent.putExtra("ip", ip)
                                intent.putExtra("power", power)
                                startActivity(intent)
                            }
                        }
                    })
            }
        }
        rlSetWifiName.onClick {
            showSetWifiNameDialog()
        }

        rlSetWifiPsw.onClick {
            showSetWifiPswDialog()
        }

        // Hardware version "109" goes straight to the local file, z6 gets the source menu, and any
        // other model does nothing.
        rlUpdateDevcie.onClick {
            sdCard.isNotNull {
                if (Integer.parseInt(it) < 1) {
                    showClearStorageDialog()
                } else {
                    val hardVersion = this@DeviceActivity.hardVersion
                    if (hardVersion == "109") {
                        updateBinToDeviceOfLocal()
                    } else if (getDeviceModel(Integer.parseInt(hardVersion)) == "z6") {
                        showSelectUpdateDialog()
                    }
                }
            }.otherwise {
                NoSDCard()
            }
        }
        rlSetting.onClick {
            MyLog.e("devlog", "hardVersion==$hardVersion")
            // Each branch passes a brand extra to DeviceSettingActivity, except the else branch,
            // which sends no brand at all.
            hardVersion.isNotNull {
                val deviceModel = getDeviceModel(Integer.parseInt(it))
                when (deviceModel) {
                    "z3", "z5", "z6" -> {
                        startActivity<DeviceSettingActivity>("version" to version,
                            "mac" to mac,
                            "hardVersion" to hardVersion,
                            "brand" to deviceModel,
                            "name" to name,
                            "ip" to ip,
                            "power" to power
                        )
                    }
                    // z3old uses the same settings page as z3
                    "z3old" -> {
                        // Opens the same screen as z3 but passes brand "z3" instead of "z3old".
                        startActivity<DeviceSettingActivity>("version" to version,
                            "mac" to mac,
                            "hardVersion" to hardVersion,
                            "brand" to "z3",
                            "name" to name,
                            "ip" to ip,
                            "power" to power
                        )
                    }
                    "z7", "z7old" ->  startActivity<DeviceSettingActivity>("mac" to mac, "ip" to ip, "power" to power, "brand" to deviceModel, "hardVersion" to hardVersion, "version" to version)
                    else -> startActivity<DeviceSettingActivity>("mac" to mac, "ip" to ip, "power" to power, "hardVersion" to hardVersion, "version" to version)
                }
            }.otherwise {
                RxToast.normal(RxTool.getContext().getString(R.string.wifi_state))
            }
        }
        dtvNikeName.onClick {
            showRenameDialog()
        }

        rlVideoPj.onClick {
            sdCard.isNotNull {
                // This row tests for the character 0 rather than a number below 1, so both "0" and
                // "10" open the format prompt.
                if (it.contains("0")) {
                    showClearStorageDialog()
                } else {
                    startActivity<LocalVideoPjListActivity>(
                        "hardVersion" to hardVersion,
                        "ip" to ip,
                        "brand" to getDeviceModel(Integer.parseInt(hardVersion))
                    )
                }
            }.otherwise {
                RxToast.normal(RxTool.getContext().getString(R.string.nosdcard), RxTool.getContext().resources.getDrawable(R.drawable.jing))
            }
        }
        rlAngleCalibration.onClick {
            // Passes the raw sdCard text to AngleCalibrationSdCardCheck, which makes every further
            // decision for this row.
            sdCard.isNotNull { AngleCalibrationSdCardCheck(this@DeviceActivity).invoke(it) }.otherwise {
                RxToast.normal(RxTool.getContext().getString(R.string.nosdcard), RxTool.getContext().resources.getDrawable(R.drawable.jing))
            }
        }
    }

    private fun NoSDCard() {
        RxToast.normal(getString(R.string.nosdcard), resources.getDrawable(R.drawable.jing))
    }

    /**
     * Address of the phone's own Wi-Fi interface, as text, compared against the device ip in the
     * connect handler.
     */
    private fun getWifiIp(): String = WifiUtils.getIpAddress().toString()

    /**
     * Prefills the current name and validates in a fixed order: special characters first, then
     * empty, then longer than 16. Only a name passing all three closes the dialog.
     */
    private fun showRenameDialog() {
        var editTextDialogBuilder = QMUIDialog.EditTextDialogBuilder(this)
        editTextDialogBuilder.setTitle(getString(R.string.set_devicename))
            .setDefaultText(dtvNikeName.text)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                var newName = editTextDialogBuilder.editText.text.toString()

                if (StringMatchesUtil.compileExChar(newName)){
                    RxToast.normal(RxTool.getContext().getResources().getString(R.string.no_special_text))
                }
                else {
                    when {
                        newName.isEmpty() -> RxToast.normal(getString(R.string.name_null))
                        // Length counts UTF-16 chars, so 16 letters pass and 17 are rejected with
                        // the dialog left open.
                        newName.length > 16 -> RxToast.normal(getString(R.string.File_name_too_long))
                        else -> {
                            deviceRename(newName)
                            dialog.dismiss()
                        }
                    }
                }
            }
            .create(R.style.CommonDialogTheme)
            .show()
        // Runs after show so the cursor lands after the prefilled name, which is
        // dtvNikeName.text.length chars long.
        editTextDialogBuilder.editText.setSelection(dtvNikeName.text.length)
    }

    /**
     * Sends "DeviceName=<name>" with command byte 9 to each socket on its own task. Any reply of 0
     * or more counts as success for that socket, so each device shows its own toast.
     */
    private fun deviceRename(name: String) {
        socketList?.forEach { socket ->
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(
                    socket, SendDataUtil.sendCommonData(
                        "DeviceName=" + name, 9.toByte()
                    ), 0, SendDataUtil.getSendDataLength("DeviceName=" + name)
                )
                // The reply is asserted non-null, so a null from receiveInt throws inside the
                // executor task rather than on the UI thread.
                val i = sendSocket?.receiveInt(socket)!!
                MyLog.e("devlog", "deviceRename  i==$i")
                if (i >= 0) {
                    runOnUiThread {
                        RxToast.normal(getString(R.string.Set_success))
                        dtvNikeName.text = name
                        // Posted sticky with the full mac field, so subscribers that register
                        // later still receive the new name.
                        EventBus.getDefault().postSticky(DeviceChangeNameEvent(mac, name))
                    }
                } else {
                    runOnUiThread {
                        RxToast.normal(getString(R.string.Setting_failure))
                    }
                }
            }
        }
    }

    /**
     * Menu index 0 uses the bundled firmware file and index 1 uses a file received through WeChat.
     * The dialog closes after either choice.
     */
    private fun showSelectUpdateDialog() {
        val strArr = mutableListOf(getString(R.string.update_of_local), getString(R.string.update_of_we_chat)).toTypedArray()
        QMUIDialog.MenuDialogBuilder(this@DeviceActivity)
            .addItems(strArr) { dialog, index ->
                if (index == 0) {
                    updateBinToDeviceOfLocal()
                } else if (index == 1) {
                    updateBinToDeviceOfWeChat()
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Finds the firmware file for the first device's model and version and asks for confirmation.
     * An empty path and the text "no data" each end with a different toast.
     */
    internal fun updateBinToDeviceOfLocal() {
        MyLog.e("devlog", "updateBinToDevice  hardVersion==$hardVersion")
        MyLog.e("devlog", "updateBinToDevice  version==$version")
        // Stores the model in a field because notifyUpdateFile later uses it to locate the file it
        // uploads.
        model = getDeviceModel(hardVersion.toInt()) as String
        if (version.contains(","))
            // Keeps the first entry of a list such as "12,12", so toInt receives "12". Non-numeric
            // text makes toInt throw.
            version = version.split(",")[0]
        // The result is asserted non-null with !!, so a null path throws before either toast can
        // show.
        val filePath: String? = FileUtil.getPathOfDeviceModel(model, version.toInt())
        MyLog.e("devlog", "filePath==$filePath")
        if (filePath!!.isNotEmpty()) {
            if (filePath == "no data") {
                RxToast.normal(getString(R.string.No_file), resources.getDrawable(R.drawable.jing))
            } else {
                showSingleFileUpdateDialog(File(filePath))
            }
        } else
            RxToast.normal(getString(R.string.Noupdata), resources.getDrawable(R.drawable.jing))
    }

    /**
     * A stored "WeChatUri" path ending in .bin is copied into app storage first. Otherwise, or
     * when nothing is stored, the .bin files already in the WeChat folder are offered.
     */
    private fun updateBinToDeviceOfWeChat() {
        val uriPath = UserSPUtils.getString("WeChatUri")
        MyLog.e("devlog", "uriPath==$uriPath")
        if (uriPath.length != 0) {
            val file = File(uriPath)
            val isbin = file.name.endsWith(".bin")
            if (isbin)
                copyFileFromWeChat(uriPath)
            else {
                val fileList = getWeChatFileList()
                // The list is asserted non-null, so a null from FileUtil.getAllFiles throws here.
                if (fileList?.size!! > 0) {
                    showWeChatFileListDialog(fileList)
                } else
                    RxToast.normal(getString(R.string.no_update_file))
            }
        } else {
            val fileList = getWeChatFileList()
            if (fileList?.size!! > 0) {
                showWeChatFileListDialog(fileList)
            } else
                RxToast.normal(getString(R.string.no_update_file))
        }
    }

    /**
     * Folder under getExternalFilesDir(null) that holds firmware copied from WeChat.
     * copyFileFromWeChat and getWeChatFileList build the same path from it.
     */
    private var weChatFilePath = "/WeChat"
    /**
     * Creates the target folder if needed and copies the file into it. It then records the source
     * path as true in UserSPUtils and offers the copy as a one-item list, which goes straight to
     * the single-file prompt.
     */
    private fun copyFileFromWeChat(uriPath: String) {
        MyLog.e("devlog", "copyFileFromWeChat")
        val filePath: String = getExternalFilesDir(null)?.path + weChatFilePath
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdir()
        }
        val string = FileUtil.copyFileFromWeChat(this, uriPath, filePath)
        UserSPUtils.putBoolean(uriPath, true)
        val fileList: MutableList<File> = mutableListOf(File(string))
        showWeChatFileListDialog(fileList)
    }

    /**
     * One file goes straight to confirmation, several open a picker, and an empty list only shows
     * a toast.
     */
    private fun showWeChatFileListDialog(fileList: List<File>) {
        when {
            fileList.size == 1 -> showSingleFileUpdateDialog(fileList[0])
            fileList.size > 1 -> showMultyFileUpdateDialog(fileList)
            else -> RxToast.normal(getString(R.string.no_update_file))
        }
    }

    /**
     * Lists the files by name in the same order as fileList, so the picked index maps back to the
     * matching File.
     */
    private fun showMultyFileUpdateDialog(fileList: List<File>) {
        var itemList: MutableList<String> = mutableListOf()
        fileList.forEach {
            val name = it.name
            itemList.add(name)
        }
        val array = itemList.toTypedArray()

        QMUIDialog.MenuDialogBuilder(this@DeviceActivity)
            .addItems(array) { dialog, index ->
                if (index < fileList.size) {
                    showSingleFileUpdateDialog(fileList[index])
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Confirming closes the dialog, then restarts the upgrade from the first socket with this
     * file's path.
     */
    private fun showSingleFileUpdateDialog(file: File) {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(getString(R.string.sendup, file.name))
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                currentPosition = 0
                val path = file.path
                notifyUpdateFile(path)
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * A missing folder is created and reported with a toast, and an empty list is returned.
     * Otherwise all files ending in .bin under it are returned.
     */
    private fun getWeChatFileList(): List<File>? {
        val filePath: String = getExternalFilesDir(null)?.path + weChatFilePath
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdir()
            RxToast.normal(getString(R.string.no_update_file))
            return ArrayList()
        }
        return FileUtil.getAllFiles(filePath, ".bin")
    }

    /**
     * Upgrades the device at currentPosition on a disk IO thread, then advances the index and
     * calls itself again on the UI thread. With 3 sockets, the label reads 1/3, 2/3 and 3/3, and
     * the fourth call sets 100, dismisses the dialog and finishes the activity.
     */
    private fun notifyUpdateFile(filePath: String) {
        MyLog.e("devlog", "currentPosition==$currentPosition")
        // Stop condition. A device dropped mid-way still advances currentPosition, so this is
        // reached even when some devices fail.
        if (currentPosition == socketList?.size!!) {
            progressBar?.apply {
                setProgress(100)
                dismiss()
            }
            finish()
        } else {
            // The first device shows the dialog, and later devices only reset the bar to 0 and
            // update the counter text.
            if (progressBar?.isShowing == true) {
                progressBar?.apply {
                    setProgress(0)
                    setProgressBarText("${getString(R.string.start_updata)}\r\t${currentPosition + 1}/${socketList?.size!!}")
                }
            } else {
                progressBar?.apply {
                    show()
                    setProgress(0)
                    setProgressBarText("${getString(R.string.start_updata)}\r\t${currentPosition + 1}/${socketList?.size!!}")
                }
            }
            AppExecutors.getInstance().diskIO().execute {
                val simpleDateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
                val oldName = File(filePath).name
                // The upload uses a temporary name built from the current time with the pattern
                // yyyyMMdd-HHmmss plus ".jpg". It is renamed to the firmware's own file name after
                // the transfer.
                val newName = simpleDateFormat.format(Date()) + ".jpg"
                MyLog.e("devlog", "oldName==$oldName------newName==$newName")
                var i: Int? = null
                // For models that isNewDevice accepts, command byte 3 is sent first. The loop then
                // waits for the reply value 4; -1 drops the socket and moves on to the next device,
                // and any other value is discarded and the read repeats.
                if (isNewDevice(getDeviceModel(hardVersion.toInt()))) {
                    sendSocket?.send(
                        socketList?.get(currentPosition),
                        SendDataUtil.sendCommonData(3.toByte()),
                        0,
                        SendDataUtil.getSendDataNormalLength()
                    )
                    // wait until the device acknowledges with 4
                    while (true) {
                        // Blocks on receiveInt1 for each reply. Only 4 or -1 leave the loop.
                        i = sendSocket?.receiveInt1(socketList?.get(currentPosition))
                        if (i == 4) {
                            MyLog.e("devlog", "data==$i")
                            break
                        }
                        if (i == -1) {
                            sendSocket?.deleteSocket(socketList?.get(currentPosition))
                            EventBus.getDefault().postSticky(SocketCloseEvent(socketList?.get(currentPosition)!!))
                            currentPosition++
                            runOnUiThread { notifyUpdateFile(filePath) }
                            return@execute
                        }
                    }
                }
                // Announces the temporary file name to the device before the FTP transfer begins.
                sendSocket?.apply {
                    send(
                        socketList?.get(currentPosition),
                        SendDataUtil.sendUpdateFileData(newName),
                        0,
                        SendDataUtil.getSendDataLength(SendDataUtil.getUpdateFileData(newName))
                    )
                }
                // Waits for the first non-empty reply to the file-name message. A "close" reply
                // drops the socket and posts a sticky SocketCloseEvent. It then moves on to the
                // next device in the list.
                do {
                    // A null reply becomes the text "null" through the safe call and toString.
                    // That text is not empty, so it ends the wait like any normal reply.
                    val data = sendSocket?.receive(socketList?.get(currentPosition)).toString()
                    if (data.isNotEmpty()) {
                        if (data == "close") {
                            sendSocket?.deleteSocket(socketList?.get(currentPosition))
                            EventBus.getDefault().postSticky(SocketCloseEvent(socketList?.get(currentPosition)!!))
                            currentPosition++
                            runOnUiThread { notifyUpdateFile(filePath) }
                            return@execute
                        }
                        break
                    }
                } while (true)
                try {
                    // A fixed 200 ms pause between the socket handshake and the FTP transfer.
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // The uploaded file is found again from model and version, not from filePath.
                // filePath only supplies oldName for the rename.
                val file = File(FileUtil.getPathOfDeviceModel(model, version.toInt()))
                // Uploads to the host address of the current socket under the temporary name and
                // passes hardVersion along. The result decides whether the rename step runs.
                val sendFTP = ftpUtils.sendFTP(
                    socketList?.get(currentPosition)?.inetAddress?.hostAddress,
                    "<FTP_USER>",
                    "<FTP_PASSWORD>",
                    file,
                    newName,
                    hardVersion
                )
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                if (sendFTP) {
                    // Reads the ip text from ips with the same index, which relies on ips and
                    // socketList staying parallel.
                    val ip = ips?.get(currentPosition)
                    MyLog.e("devlog", "ip==$ip")
                    // Renames the upload inside ./sd_card from the temporary name to oldName, e.g.
                    // from the timestamped .jpg name to the original .bin name.
                    val flag: Boolean = ftpUtils.renameTo(
                        ip,
                        "<FTP_USER>",
                        "<FTP_PASSWORD>",
                        "./sd_card/$newName",
                        "./sd_card/$oldName"
                    )
                    MyLog.e("devlog", "flag==$flag")
                    // After a successful rename, models accepted by isNewDevice get command byte
                    // 119 and all others get 113.
                    if (flag) {
                        if (isNewDevice(getDeviceModel(hardVersion.toInt()))) {
                            sendSocket?.send(
                                socketList?.get(currentPosition),
                                SendDataUtil.sendCommonData(119.toByte()),
                                0,
                                SendDataUtil.getSendDataNormalLength()
                            )
                        } else {
                            sendSocket?.send(
                                socketList?.get(currentPosition),
                                SendDataUtil.sendCommonData(113.toByte()),
                                0,
                                SendDataUtil.getSendDataNormalLength()
                            )
                        }
                    }
                }
                // Reached whether or not the upload or rename succeeded, so every device is tried
                // exactly once per run.
                currentPosition++
                runOnUiThread { notifyUpdateFile(filePath) }
            }
        }
    }

    /**
     * Runs on the main thread for each UpdatePercentEvent and copies its percent into the shared
     * progress dialog. It does nothing before initProgressBar has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        progressBar ?: return
        progressBar?.setProgress(updatePercentEvent.percent)
    }

    /**
     * Accepts an empty password or one of 8 to 15 characters. For example, 7 and 16 characters are
     * rejected with a toast, while 8 and 15 are sent.
     */
    private fun showSetWifiPswDialog() {
        val editTextDialogBuilder = QMUIDialog.EditTextDialogBuilder(this)
        editTextDialogBuilder.setTitle(getString(R.string.wifi_tilet))
            .setDefaultText("")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                val password = editTextDialogBuilder.editText.text.toString()
                if (StringMatchesUtil.compileExChar(password)){
                    RxToast.normal(RxTool.getContext().getResources().getString(R.string.no_special_text))
                    // Returning here skips dismiss, so the dialog stays open for correction. The
                    // length failure below shows its toast and still closes the dialog.
                    return@addAction
                }else{
                    if (password.isNullOrEmpty()) {
                        setWifiPsw(password)
                    } else if (password.length in 8..15) {
                        setWifiPsw(password)
                    } else RxToast.normal(getString(R.string.Check_cipher))
                }
                dialog.dismiss()
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * Accepts an empty name or one whose default UTF-8 encoding is under 32 bytes. Then
     * setWifiName sends it to every socket.
     */
    @SuppressLint("MissingPermission")
    private fun showSetWifiNameDialog() {
        val editTextDialogBuilder = QMUIDialog.EditTextDialogBuilder(this)
        editTextDialogBuilder.setTitle(getString(R.string.wifi_tilet))
            .setDefaultText("")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                val wifiName = editTextDialogBuilder.editText.text.toString()
                if (StringMatchesUtil.compileExChar(wifiName)) {
                    RxToast.normal(RxTool.getContext().getResources().getString(R.string.no_special_text))
                    return@addAction
                }
                else {
                    if (wifiName.isNullOrEmpty()) {
                        setWifiName(wifiName)
                    } else {
                        (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
                        // Counts encoded bytes, not characters. 31 ASCII letters pass, while 11
                        // characters of three bytes each give 33 bytes and are rejected.
                        val byteLength = wifiName.toByteArray().size
                        if (byteLength < 32)
                            setWifiName(wifiName)
                        else
                            RxToast.normal(getString(R.string.wifiname_leng))
                    }

                }
                dialog.dismiss()
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * Offers to open the system location settings, started with request code 887.
     */
    internal fun showOpenGpsDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.wifi_conPrompt)
            .addAction(getString(R.string.open)) { dialog, _ ->
                dialog.dismiss()
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 887)
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    private fun showGoLoginActivityDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.changeLogin)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.to_login)) { dialog, _ ->

                dialog.dismiss()
                startActivity<LoginActivity>()
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * Asks before formatting. Confirming sends the format command to every socket through
     * formatSDcard.
     */
    internal fun showClearStorageDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.dialogdelete_title)
            .setMessage(R.string.del_sd)
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                formatSDcard()
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * Sends the power value to each socket on its own task and reads one text reply. "close" posts
     * state 32; anything else posts state 31 plus a sticky SetPowerEvent for that device.
     */
    private fun controlDevice(onOff: Int) {
        socketList?.let { socketList->
            for (i in socketList.indices) {
                AppExecutors.getInstance().schedule().execute {
                    sendSocket?.send(
                        socketList[i], SendDataUtil.sendPowerData(onOff),
                        0, SendDataUtil.getSendDataLength(SendDataUtil.getControlPowerData(onOff))
                    )
                    val data = sendSocket?.receive(socketList[i]).toString()
                    MyLog.e("devlog", "controlDevice---data==$data")
                    MyLog.e("devlog", "controlDevice---data.length==${data.length}")
                    MyLog.e("devlog", "${data == "close"}")
                    if (data != "close") {
                        EventBus.getDefault().post(DeviceActivityEvent(31, onOff.toString()))
                        // Picks the mac entry at this socket's index. For example, mac "M1,M2"
                        // with i = 1 gives "M2", which ties the SetPowerEvent to the right device.
                        val mac1 = mac.split(",")[socketList.indexOf(socketList[i])]
                        EventBus.getDefault().postSticky(SetPowerEvent(mac1, onOff.toString()))
                    } else
                        EventBus.getDefault().post(DeviceActivityEvent(32, ""))
                }
            }
        }
    }

    /**
     * Sends command byte 109 to every socket. Each reply of 0 or more posts state 4 and each
     * negative reply posts state 5, and getEvent shows the matching toast.
     */
    private fun formatSDcard() {
        showLoading()
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(
                    it, SendDataUtil.sendCommonData(109.toByte()),
                    0, SendDataUtil.getSendDataNormalLength()
                )
                val i = sendSocket?.receiveInt(it)!!
                MyLog.e("devlog", "formatSDcard i==$i")
                if (i >= 0) {
                    MyLog.e("devlog", "formatSDcard i==$i")
                }
                    if (i >= 0) {
                        MyLog.e("devlog", "格式化成功")
                        EventBus.getDefault().post(DeviceActivityEvent(4, ""))
                    } else {
                        MyLog.e("devlog", "格式化失败")
                        EventBus.getDefault().post(DeviceActivityEvent(5, ""))
                    }
            }
        }
        // Runs as soon as the tasks are queued, not after the replies. The later state 4 and 5
        // events call hideLoading again.
        hideLoading()
    }

    /**
     * Sends "wifiname=<name>" to each socket and reads until it gets a usable reply. 116 posts
     * state 7, any other positive value posts state 8, and -1 drops the socket.
     */
    private fun setWifiName(wifiName: String) {
        restartDialogShown = false
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                val byteArray = SendDataUtil.sendWifiData("wifiname=$wifiName")
                // The length passed is one less than the built array's size, so the last byte of
                // sendWifiData's output is not sent.
                sendSocket?.send(it, SendDataUtil.sendWifiData("wifiname=$wifiName"), 0, byteArray.size - 1)
                do {
                    // A reply of 0, or a negative value other than -1, is ignored and the read
                    // repeats.
                    val i = sendSocket?.receiveInt1(it)!!
                    if (i > 0) {
                        if (i == 116) {
                            EventBus.getDefault().post(DeviceActivityEvent(7, ""))
                        } else {
                            EventBus.getDefault().post(DeviceActivityEvent(8, ""))
                        }
                        return@execute
                    } else {
                        if (i == -1) {
                            sendSocket?.deleteSocket(it)
                            EventBus.getDefault().postSticky(SocketCloseEvent(it))
                            return@execute
                        }
                    }
                } while (true)
            }
        }
    }

    /**
     * Same flow as setWifiName with a "wifipass=" payload, except that success here is reply 118.
     */
    private fun setWifiPsw(wifiPsw: String) {
        restartDialogShown = false
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                val byteArray = SendDataUtil.sendWifiData("wifipass=$wifiPsw")
                sendSocket?.send(it, SendDataUtil.sendWifiData("wifipass=$wifiPsw"), 0, byteArray.size - 1)
                do {
                    val i1 = sendSocket?.receiveInt1(it)!!
                    if (i1 > 0) {
                        if (i1 == 118) {
                            EventBus.getDefault().post(DeviceActivityEvent(7, ""))
                        } else {
                            EventBus.getDefault().post(DeviceActivityEvent(8, ""))
                        }
                        return@execute
                    } else {
                        if (i1 == -1) {
                            sendSocket?.deleteSocket(it)
                            EventBus.getDefault().postSticky(SocketCloseEvent(it))
                            return@execute
                        }
                    }
                } while (true)
            }
        }
    }

    /**
     * Maps background results to UI on the main thread. States 31 and 66 also update the power
     * field, and state 7 opens the restart prompt at most once per batch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(deviceActivityEvent: DeviceActivityEvent) {
        when (deviceActivityEvent.state) {
            31 -> {
                hideLoading()
                RxToast.normal(getString(R.string.Set_success))
                power = deviceActivityEvent.data
            }
            32 -> {
                hideLoading()
                RxToast.normal(getString(R.string.Setting_failure))
            }
            4 -> {
                hideLoading()
                RxToast.normal(getString(R.string.del_state), resources.getDrawable(R.drawable.yes))
            }
            5 -> {
                hideLoading()
                RxToast.normal(getString(R.string.del_state1), resources.getDrawable(R.drawable.no))
            }
            3 -> showCommonDialog(R.string.clear_state)
            6 -> showCommonDialog(R.string.bing_state)
            8 -> showCommonDialog(R.string.Setting_failure)
            // With several devices, each success posts 7. The flag makes the first one open the
            // dialog and drops the rest until the next setWifiName or setWifiPsw call.
            7 -> if (!restartDialogShown) {
                restartDialogShown = true
                QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.restart)
                .setMessage(R.string.restart)
                .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                .addAction(getString(R.string.yes)) { dialog, _ ->
                    restartDevice()
                    dialog.dismiss()
                }
                .create(R.style.CommonDialogTheme)
                .show()
            }
            13 -> {
                hideLoading()
                showCommonDialog(R.string.network_state)
            }
            12 -> {
                hideLoading()
                showCommonDialog(R.string.Equipment_abnormality)
            }
            11 -> {
                hideLoading()
                showCommonDialog(R.string.file_failed)
            }
            14 -> {
                hideLoading()
                showCommonDialog(R.string.Firmware_upgrade_successfully1)
            }
            17 -> {
                MyLog.e("devlog", "17")
                hideLoading()
                showRestartDeviceDialog()
            }
            18 -> {
                hideLoading()
                showCommonDialog(R.string.isnoUpdata)
            }
            19 -> {
                hideLoading()
                showLoading(resources.getString(R.string.start_updata))
            }
            1 -> {
                hideLoading()
                RxToast.normal(getString(R.string.network_state), resources.getDrawable(R.drawable.jing))
            }
            20 -> showCommonDialog(R.string.No_need_to_update)
        }
        when {
            // State 66 comes from outside this class's own commands. It sets the switch open only
            // for the exact text "1" and stores the value as power.
            deviceActivityEvent.state == 66 -> {
                svDevice.isOpened = deviceActivityEvent.data == "1"
                power = deviceActivityEvent.data
            }
        }
    }

    /**
     * Confirmation used for state 17, which hides loading first. Accepting calls restartDevice for
     * all sockets.
     */
    private fun showRestartDeviceDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.restartDevice)
            .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .addAction(getString(R.string.yes)) { dialog, _ ->
                restartDevice()
                dialog.dismiss()
            }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * Sends command byte 113 to each socket and polls every 300 ms. Reply 1 posts state 14, 2
     * posts 11 and 3 posts 12. Only -1 falls through to dropping the socket and posting a sticky
     * SocketCloseEvent.
     */
    private fun restartDevice() {
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(it, SendDataUtil.sendCommonData(113.toByte()), 0, SendDataUtil.getSendDataNormalLength())
                do {
                    val i = sendSocket?.receiveInt(it)!!
                    MyLog.e("devlog", "restartDevice==i==$i")
                    try {
                        Thread.sleep(300)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    if (i == -1) {
                        break
                    }
                    // Any reply other than -1, 1, 2 or 3 repeats the read on the same socket.
                    when (i) {
                        1 -> {
                            EventBus.getDefault().post(DeviceActivityEvent(14, ""))
                            return@execute
                        }
                        2 -> {
                            EventBus.getDefault().post(DeviceActivityEvent(11, ""))
                            return@execute
                        }
                        3 -> {
                            EventBus.getDefault().post(DeviceActivityEvent(12, ""))
                            return@execute
                        }
                    }
                } while (true)
                sendSocket?.deleteSocket(it)
                EventBus.getDefault().postSticky(SocketCloseEvent(it))
            }
        }
    }

    /**
     * Single-button message dialog. getEvent uses it for most states that need only an
     * acknowledgement.
     */
    private fun showCommonDialog(@StringRes resId: Int) {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(resId)
            .addAction(getString(R.string.yes)) { dialog, _ -> dialog.dismiss() }
            .create(R.style.CommonDialogTheme)
            .show()
    }

    /**
     * Sticky subscription, so besides new posts it also receives the last SocketCloseEvent posted
     * before this activity registered. It only logs the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    private fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {
        MyLog.e("devlog", "device onFinishEvent")
        runOnUiThread {
        }
    }
}
