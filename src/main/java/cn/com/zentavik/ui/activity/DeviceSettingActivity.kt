/*
 * Shows and changes settings for one or more devices reached over sockets, whose IPs arrive
 * comma-separated in the intent along with hardware version, firmware version and power state.
 * onCreate registers with EventBus, reads the extras, gets one socket per IP from the
 * NewSendSocket singleton, then sets row visibility by device model and firmware version and wires
 * the click handlers. Each device command runs on an executor thread: it sends a framed command,
 * reads replies until an expected key or "close" arrives, then updates a switch on the UI thread,
 * drops the socket and posts a sticky SocketCloseEvent, or posts a DeviceSettingActivityEvent
 * state code. getEvent turns those codes into toasts, a forwarded power event, or a restart prompt
 * guarded by restartDialogShown.
 */
package cn.com.zentavik.ui.activity

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.DeviceActivityEvent
import cn.com.zentavik.bean.event.DeviceSettingActivityEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.DeviceSettingPresenter
import cn.com.zentavik.presenter.view.DeviceSettingView
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.SendDataUtil.getControlPowerData
import cn.com.zentavik.utils.SendDataUtil.getSendDataLength
import cn.com.zentavik.utils.SendDataUtil.getSendDataNormalLength
import cn.com.zentavik.utils.SendDataUtil.sendCommonData
import cn.com.zentavik.utils.SendDataUtil.sendPowerData
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.views.SwitchView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.net.Socket
import kotlinx.android.synthetic.main.activity_device_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * In the code shown, the presenter is only created and linked to this view; all device traffic
 * goes straight through sendSocket.
 */
class DeviceSettingActivity : BaseActivity<DeviceSettingPresenter>(), DeviceSettingView {
    /**
     * Singleton from NewSendSocket.getInstance(), shared by every worker task started here.
     */
    private var sendSocket: NewSendSocket? = null
    /**
     * One socket per comma-separated IP, in the same order; getBluePower talks only to index 0,
     * while the setters loop over every entry.
     */
    private var socketList: MutableList<Socket>? = null
    /**
     * First comma field of the "hardVersion" extra; initView and the light click parse it with
     * toInt() for getDeviceModel, so non-numeric text throws NumberFormatException there.
     */
    private var hardVersion = ""
    /**
     * Kept as the full comma-separated string and passed unchanged to every child screen.
     */
    private var ip = ""
    private var power = ""
    /**
     * First comma field of the "version" extra, compared as an Int against 109, 117 and 224 to
     * enable features.
     */
    private var version = ""
    /**
     * Mirrors svPower and also decides whether the test-mode switch may send.
     */
    private var currentPower = false
    /**
     * Cleared before each Wi-Fi name or password batch so that only the first state-7 event of the
     * batch opens the restart dialog, although every socket posts its own event.
     */
    private var restartDialogShown = false

    override fun getContentViewId(): Int {
        return R.layout.activity_device_setting
    }

    /**
     * Stores the new presenter in mPresenter and attaches this activity as its view before
     * returning it.
     */
    override fun initPresenter(): DeviceSettingPresenter {
        mPresenter = DeviceSettingPresenter()
        mPresenter!!.mView = this
        return mPresenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before initView, because initView can start getBluePower, whose
        // worker thread may post events.
        EventBus.getDefault().register(this)
        // initRes must run first: getSocketList needs ip and sendSocket, and initView needs
        // socketList filled for getBluePower.
        initRes()
        getSocketList()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Worker tasks may still be running after this; SocketCloseEvent is posted sticky, so
        // EventBus keeps the last one after unregistering.
        EventBus.getDefault().unregister(this)
    }

    private fun initRes() {
        socketList = ArrayList()
        sendSocket = NewSendSocket.getInstance()
        // The string template turns a missing extra into the text "null", so these fields are
        // never null but may hold "null".
        hardVersion = "${intent.getStringExtra("hardVersion")}"
        power = "${intent.getStringExtra("power")}"
        ip = "${intent.getStringExtra("ip")}"
        version = "${intent.getStringExtra("version")}"
        // Keeps only the text before the first comma, e.g. "12,15" becomes "12".
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }
        if (version.contains(",")) {
            version = version.split(",")[0]
        }

        MyLog.e("meixi", "ip==" + ip + "----hardVersion==" + hardVersion)
    }


    private fun getSocketList() {
        // "a,b" yields two addresses; an empty ip yields one empty address, so the list always
        // gets at least one entry.
        val split = ip.split(",")
        for (ip in split) {
            // The !! throws if getSocket returns null for an address.
            socketList?.add(sendSocket?.getSocket(ip)!!)
        }
        MyLog.e("meixi", "socketList.size==" + socketList?.size)
    }

    private fun initView() {
        // Two separate model checks: this one only decides the power row; the next decides the
        // optional feature rows.
        when (getDeviceModel(hardVersion.toInt())) {
            "z3", "z3old", "z5", "z6", "z7" -> {
                rlPower.setVisable(false)
                viewPower.setVisable(false)
            }
            else -> {
                rlPower.setVisable(true)
                viewPower.setVisable(true)
            }
        }

        // c70/k65/q50 show all five optional rows, z30/z5s gate test mode and timer on firmware,
        // and other models only gain play mode from 224. E.g. a z30 on version 116 shows test mode
        // (116 ≥ 109) but hides the timer switch (116 < 117).
        when (getDeviceModel(hardVersion.toInt())) {
            "c70", "k65", "q50" -> {
                rlPlayMode.setVisable(true)
                viewPlayMode.setVisable(true)
                rlBlue.setVisable(true)
                viewBlue.setVisable(true)
                rlTestModel.setVisable(true)
                viewTestModel.setVisable(true)
                rlTimeSwitch.setVisable(true)
                viewTimeSwitch.setVisable(true)
                rlQuickly.setVisable(true)
                viewQuickly.setVisable(true)
                // Reads the current Bluetooth, test-mode and upload-mode states from the first
                // device to set the switches.
                getBluePower()
            }
            "z30", "z5s" -> {
                rlPlayMode.setVisable(true)
                viewPlayMode.setVisable(true)
                rlBlue.setVisable(true)
                viewBlue.setVisable(true)
                rlTestModel.setVisable(version.toInt() >= 109)
                viewTestModel.setVisable(version.toInt() >= 109)
                rlTimeSwitch.setVisable(version.toInt() >= 117)
                viewTimeSwitch.setVisable(version.toInt() >= 117)
                getBluePower()
            }
            else -> {
                // Rows not set in this branch keep the visibility given by the layout.
                if (version.toInt() >= 224) {
                    rlPlayMode.setVisable(true)
                    viewPlayMode.setVisable(true)
                }
            }
        }
        try {
            // Any positive power counts as on, e.g. "0" off and "2" on; non-numeric text such as
            // "null" falls into the catch and counts as on.
            svPower.setOpened(power.toInt() > 0)
            currentPower = power.toInt() > 0
        } catch (e: Exception) {
            svPower.setOpened(true)
            currentPower = true
        }
        // The local state and switch flip at once, without waiting for the device; the outcome
        // arrives later as state 31 or 32.
        svPower.setOnClickListener {
            currentPower = !currentPower
            controlDevice(if (currentPower) 1 else 0)
            svPower.setOpened(currentPower)
        }

        rlTimeSwitch.onClick {
            startActivity<TimeSwitchActivity>("ip" to ip)
        }
        rlWifiName.onClick {
            showSetWifiNameDialog()
        }
        rlWifiPsw.onClick {
            showSetWifiPswDialog()
        }
        // c70/k65/q50 use the dedicated light screen; every other model opens
        // DeviceControlActivity with controlType 1.
        rlControlLight.onClick {
            when (getDeviceModel(hardVersion.toInt())) {
                "c70", "k65", "q50" -> {
                    startActivity<LightGrowActivity>("ip" to ip)
                }
                else -> {
                    startActivity<DeviceControlActivity>("ip" to ip, "controlType" to 1)
                }
            }
        }
        rlControlAngle.onClick {
            startActivity<DeviceControlActivity>("ip" to ip, "controlType" to 2)
        }
        rlPlayMode.onClick {
            startActivity<PlayModeActivity>("ip" to ip, "hardVersion" to hardVersion)
        }
        rlBlue.onClick {
            startActivity<DeviceControlActivity>("ip" to ip, "controlType" to 3)
        }
        svBlue.onClick {
            // Sends "BTswitch=1" or "BTswitch=0" from svBlue.isOpened() as read inside the click
            // handler.
            setBluePower("BTswitch=" + if (svBlue.isOpened()) 1 else 0)
        }
        svTestModel.onClick {
            MyLog.e("meixi", "currentPower==" + currentPower)
            // With power off nothing is sent, and the switch is flipped back to the opposite of
            // its current state.
            if (currentPower) {
                setTestModel("TestMode=" + if (svTestModel.isOpened()) 1 else 0)
            } else {
                RxToast.normal(getString(R.string.device_off_no_operated))
                svTestModel.setOpened(!svTestModel.isOpened())
            }
        }

        svQuickly.onClick {
            // The device reply, not this value, finally sets svQuickly in setQuickly.
            setQuickly("uploadMode=" + if (svQuickly.isOpened()) 1 else 0)
        }
    }

    private fun getTestModel() {

    }

    /**
     * Performs up to three query/reply exchanges in sequence on one executor task, all on socket
     * 0: command 0x13 for BTswitch, then from firmware 109 command 0x79 for TestMode, then for
     * c70/k65/q50 command 0x2d for uploadMode. The loading indicator stays up until all of them
     * finish.
     */
    private fun getBluePower() {
        showLoading()
        AppExecutors.getInstance().schedule().execute {
            // sendStr stays empty, so every command is sent without a payload, and each reply
            // takes the parsing branch rather than the "save" branch.
            var sendStr = ""
            MyLog.e("meixi", "sendData = " + sendStr)
            sendSocket?.send(
                socketList?.get(0),
                sendCommonData(sendStr, (0x13).toByte()),
                0,
                getSendDataLength(sendStr)
            )
            var data: String? = null
            // receive blocks; replies without the expected key are discarded and reading
            // continues.
            while (true) {
                data = sendSocket?.receive(socketList?.get(0))
                MyLog.e("meixi", "data==" + data)
                if (data!!.contains("BTswitch=") || data == "close") {
                    break
                }
            }
            // On "close" the socket is removed from NewSendSocket and a sticky SocketCloseEvent is
            // posted for whichever screen is listening.
            if (data == "close") {
                sendSocket?.deleteSocket(socketList?.get(0))
                EventBus.getDefault().postSticky(
                    SocketCloseEvent(
                        socketList?.get(
                            0
                        )!!
                    )
                )
            } else {
                if (sendStr.isNotEmpty()) {
                    sendCommonData("save", (0x13).toByte())
                } else {
                    val btData = data!!
                    runOnUiThread {
                        // Reads the first character after the key: "BTswitch=1" opens the switch,
                        // "BTswitch=0" or a reply ending right after "BTswitch=" closes it.
                        if (btData.split("BTswitch=")[1].isNotEmpty()) {
                            svBlue.setOpened(btData.split("BTswitch=")[1].substring(0, 1) == "1")
                        } else {
                            svBlue.setOpened(false)
                        }
                    }
                }
            }
            // The TestMode query is only sent to firmware 109 or later.
            if (sendStr.isEmpty() && version.toInt() >= 109) {
                sendSocket?.send(
                    socketList?.get(0),
                    sendCommonData(sendStr, (0x79).toByte()),
                    0,
                    getSendDataLength(sendStr)
                )
                while (true) {
                    data = sendSocket?.receive(socketList?.get(0))
                    MyLog.e("meixi", "data==" + data)
                    if (data!!.contains("TestMode=") || data == "close") {
                        break
                    }
                }
                if (data == "close") {
                    sendSocket?.deleteSocket(socketList?.get(0))
                    EventBus.getDefault().postSticky(
                        SocketCloseEvent(
                            socketList?.get(
                                0
                            )!!
                        )
                    )
                } else {
                    if (!sendStr.isNotEmpty()) {
                        val testData = data!!
                        runOnUiThread {
                            if (testData.split("TestMode=")[1].isNotEmpty()) {
                                svTestModel.setOpened(testData.split("TestMode=")[1].substring(0, 1) == "1")
                            } else {
                                svTestModel.setOpened(false)
                            }
                        }
                    }
                }
                // The uploadMode query is only sent for c70, k65 and q50.
                when (getDeviceModel(hardVersion.toInt())) {
                    "c70", "k65", "q50" -> {
                        sendSocket?.send(
                            socketList?.get(0),
                            sendCommonData(sendStr, (0x2d).toByte()),
                            0,
                            getSendDataLength(sendStr)
                        )
                        while (true) {
                            data = sendSocket?.receive(socketList?.get(0))
                            MyLog.e("meixi", "data==" + data)
                            if (data!!.contains("uploadMode=") || data == "close") {
                                break
                            }
                        }
                        if (data == "close") {
                            sendSocket?.deleteSocket(socketList?.get(0))
                            EventBus.getDefault().postSticky(
                                SocketCloseEvent(
                                    socketList?.get(
                                        0
                                    )!!
                                )
                            )
                        } else {
                            runOnUiThread {
                                // E.g. "uploadMode=1" leaves "1" and opens the switch; any other
                                // leftover text gives a null or non-1 toInt result and closes
                                // it... toInt() throws on text that is not a plain integer.
                                var string = data?.replace("uploadMode=", "")
                                svQuickly.setOpened(string?.toInt() == 1)
                            }
                        }
                    }
                }
            }
            runOnUiThread {
                // Runs on the UI thread after every exchange above, whichever branches were taken.
                hideLoading()
            }
        }
    }

    /**
     * Starts one executor task per socket; each sends the BTswitch value with command 0x13, waits
     * for a reply containing "BTswitch=", then sends "save" with the same command byte.
     */
    private fun setBluePower(sendStr: String) {
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                MyLog.e("meixi", "sendData = " + sendStr)
                sendSocket?.send(
                    it,
                    sendCommonData(sendStr, (0x13).toByte()),
                    0,
                    getSendDataLength(sendStr)
                )
                var data: String? = null
                while (true) {
                    data = sendSocket?.receive(it)
                    MyLog.e("meixi", "data==" + data)
                    if (data!!.contains("BTswitch=") || data == "close") {
                        break
                    }
                }
                if (data == "close") {
                    sendSocket?.deleteSocket(it)
                    EventBus.getDefault().postSticky(
                        SocketCloseEvent(
                            it
                        )
                    )
                } else {
                    // Callers always pass a non-empty string, so the "save" follow-up is sent and
                    // the switch is not changed from the reply.
                    if (sendStr.isNotEmpty()) {
                        sendSocket?.send(
                            it,
                            sendCommonData("save", (0x13).toByte()),
                            0,
                            getSendDataLength("save")
                        )
                    } else {
                        val btData = data!!
                        runOnUiThread {
                            if (btData.split("BTswitch=")[1].isNotEmpty()) {
                                svBlue.setOpened(btData.split("BTswitch=")[1].substring(0, 1) == "1")
                            } else {
                                svBlue.setOpened(false)
                            }
                        }
                    }
                }
                // Runs only when sendStr is empty; with the non-empty strings passed from the
                // click handler this block is skipped.
                if (sendStr.isEmpty() && version.toInt() >= 109) {
                    sendSocket?.send(
                        it,
                        sendCommonData(sendStr, (0x79).toByte()),
                        0,
                        getSendDataLength(sendStr)
                    )
                    while (true) {
                        data = sendSocket?.receive(it)
                        MyLog.e("meixi", "data==" + data)
                        if (data!!.contains("TestMode=")) {
                            break
                        }
                    }
                    if (data == "close") {
                        sendSocket?.deleteSocket(it)
                        EventBus.getDefault().postSticky(
                            SocketCloseEvent(
                                it
                            )
                        )
                    } else {
                        if (!sendStr.isNotEmpty()) {
                            val testData = data!!
                            runOnUiThread {
                                if (testData.split("TestMode=")[1].isNotEmpty()) {
                                    svTestModel.setOpened(testData.split("TestMode=")[1].substring(0, 1) == "1")
                                } else {
                                    svTestModel.setOpened(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the TestMode value with command 0x79 to every socket on its own task; because sendStr
     * is non-empty, the reply only ends the wait and the switch keeps the user's setting.
     */
    private fun setTestModel(sendStr: String) {
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                MyLog.e("meixi", "sendData = " + sendStr)
                sendSocket?.send(
                    it,
                    sendCommonData(sendStr, (0x79).toByte()),
                    0,
                    getSendDataLength(sendStr)
                )
                var data: String? = null
                while (true) {
                    data = sendSocket?.receive(it)
                    MyLog.e("meixi", "data==" + data)
                    if (data!!.contains("TestMode=") || data == "close") {
                        break
                    }
                }
                if (data == "close") {
                    sendSocket?.deleteSocket(it)
                    EventBus.getDefault().postSticky(
                        SocketCloseEvent(
                            it
                        )
                    )
                } else {
                    if (!sendStr.isNotEmpty()) {
                        runOnUiThread {
                            if (data!!.split("TestMode=")[1].isNotEmpty()) {
                                svTestModel.setOpened(data!!.split("TestMode=")[1].substring(0, 1) == "1")
                            } else {
                                svTestModel.setOpened(false)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the uploadMode value with command 0x2d to each socket on its own task; each reply then
     * sets svQuickly, so the reply processed last decides what the switch shows.
     */
    private fun setQuickly(sendStr: String) {
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                MyLog.e("meixi", "sendData = " + sendStr)

                sendSocket?.send(
                    it,
                    sendCommonData(sendStr, (0x2d).toByte()),
                    0,
                    getSendDataLength(sendStr)
                )
                var data: String? = null
                while (true) {
                    data = sendSocket?.receive(it)
                    MyLog.e("meixi", "data==" + data)
                    if (data!!.contains("uploadMode=") || data == "close") {
                        break
                    }
                }
                if (data == "close") {
                    sendSocket?.deleteSocket(it)
                    EventBus.getDefault().postSticky(
                        SocketCloseEvent(
                            it
                        )
                    )
                } else {
                    runOnUiThread {
                        // E.g. "uploadMode=0" becomes "0" and closes the switch; trailing text
                        // after the digit makes toInt() throw on the UI thread.
                        var string = data!!.replace("uploadMode=", "")
                        svQuickly.setOpened(string.toInt() == 1)
                    }
                }
            }
        }
    }

    /**
     * 设置wifi密码
     */
    private fun showSetWifiPswDialog() {
        // Asks for a new Wi-Fi password; an empty entry or one of 8 to 15 characters is sent to
        // every device.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.wifi_pw_tilet))
            .setDefaultText("")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                getString(R.string.no)
            ) { dialog, index -> dialog.dismiss() }
            .addAction(
                getString(R.string.yes)
            ) { dialog, index ->
                val text: CharSequence = builder.getEditText().getText().toString()
                // E.g. "abc" (3) and a 16-character entry are rejected with a toast, while "" and
                // "abcdefgh" (8) go to setWifiPsw; the dialog closes in both cases.
                if (!text.isEmpty() && !(text.length >= 8 && text.length < 16)) {
                    val toast = Toast.makeText(
                        this,
                        R.string.Check_cipher,
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } else {
                    setWifiPsw(text.toString())
                }
                dialog.dismiss()
            }
            .create(R.style.CommonDialogTheme).show()
    }


    private fun showSetWifiNameDialog() {
        // Asks for a new Wi-Fi name; names with special characters are refused and names of 32 or
        // more UTF-8 bytes get a length toast.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle(getString(R.string.wifi_tilet))
            .setDefaultText("")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                getString(R.string.no)
            ) { dialog, index ->
                dialog.dismiss()
            }
            .addAction(
                getString(R.string.yes)
            ) { dialog, index ->
                val text: CharSequence = builder.getEditText().getText().toString()
                //判断是否包含特殊字符
                if (StringMatchesUtil.compileExChar(text.toString())) {
                    RxToast.normal(RxTool.getContext().resources.getString(R.string.no_special_text))
                    // Returns without dismissing, so the dialog stays open for another entry.
                    return@addAction
                } else {
                    if (text.isNotEmpty()) {
                        //获取当前连接的wifi
                        val wifiManager =
                            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        wifiManager.connectionInfo
                        // Counts UTF-8 bytes, not characters: 31 ASCII letters pass, while 11 CJK
                        // characters take 33 bytes and are refused.
                        if (text.toString().toByteArray(Charsets.UTF_8).size < 32
                        ) {
                            setWifiName(text.toString())
                        } else {
                            val toast = Toast.makeText(
                                this,
                                R.string.wifiname_leng,
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    } else {
                        // An empty name is sent without the length check.
                        setWifiName(text.toString())
                    }
                }
                dialog.dismiss()
            }
            .create(R.style.CommonDialogTheme).show()
    }


    private fun setWifiName(wifiName: String) {
        // Reset so the first state-7 event of this batch can open the restart dialog.
        restartDialogShown = false
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                var bytes = sendCommonData("wifiname=$wifiName", (0x73).toByte())
                // Sends bytes.size - 1 bytes starting at offset 0 of the framed buffer.
                sendSocket?.send(it, bytes, 0, bytes.size - 1)
                var i: Int
                while (true) {
                    // Values above zero end the wait, -1 closes the socket and ends the task, and
                    // any other value keeps reading; the !! throws if receiveInt1 gives null.
                    i = sendSocket?.receiveInt1(it)!!
                    MyLog.e("meixi", "setWifiName i==" + i)
                    if (i > 0) {
                        break
                    } else if (i == -1) {
                        sendSocket?.deleteSocket(it)
                        EventBus.getDefault().postSticky(SocketCloseEvent(it))
                        return@execute
                    }
                }
                // A reply of 116 leads to the restart prompt via state 7; any other positive reply
                // reports failure via state 32.
                if (i == 116) {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(7, ""))
                } else {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(32, ""))
                }
            }

        }
    }

    private fun setWifiPsw(wifiPsw: String) {
        restartDialogShown = false
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                var bytes = sendCommonData("wifipass=$wifiPsw", (0x75).toByte())
                // Sends bytes.size - 1 bytes from offset 0, in the same way as setWifiName.
                sendSocket?.send(it, bytes, 0, bytes.size - 1)
                var i: Int
                while (true) {
                    i = sendSocket?.receiveInt1(it)!!
                    MyLog.e("meixi", "setWifiPsw i==" + i)
                    if (i > 0) {
                        break
                    } else if (i == -1) {
                        sendSocket?.deleteSocket(it)
                        EventBus.getDefault().postSticky(SocketCloseEvent(it))
                        return@execute
                    }
                }
                // A reply of 118 leads to the restart prompt via state 7; any other positive reply
                // reports failure via state 32.
                if (i == 118) {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(7, ""))
                } else {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(32, ""))
                }
            }

        }
    }

    /**
     * 控制电源
     */
    private fun controlDevice(onOff: Int) {
        // Sends the on/off frame from sendPowerData to every socket, on its own task per socket,
        // and reads a single reply without looping for a key.
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(
                    it,
                    sendPowerData(onOff),
                    0,
                    getSendDataLength(getControlPowerData(onOff))
                )
                // toString() turns a null reply into "null", which does not equal "close" and is
                // handled as a normal reply.
                val s = sendSocket?.receive(it).toString()
                MyLog.e("meixi", "controlDevice---data==$s")

                if (s.length >= 0) {
                    if (s == "close") {
                        sendSocket?.deleteSocket(it)
                        EventBus.getDefault().postSticky(SocketCloseEvent(it))
                    } else {
                        // State 31 carries onOff as text so getEvent can pass the new power state
                        // on.
                        EventBus.getDefault().post(
                            DeviceSettingActivityEvent(
                                31,
                                onOff.toString()
                            )
                        )
                    }
                } else {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(32, ""))
                }
            }
        }
    }


    /**
     * 重启设备
     */
    private fun restartDevice() {
        // Sends command 0x71 without a payload to every socket; a receiveInt result of 0 posts
        // state 14, anything else posts state 32, each after a 300 ms pause.
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(
                    it,
                    sendCommonData((0x71).toByte()),
                    0,
                    getSendDataNormalLength()
                )
                // The !! throws if receiveInt gives null.
                val i = sendSocket?.receiveInt(it)!!
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                MyLog.e("meixi", "restartDevice==i$i")
                if (i == 0) {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(14, ""))
                } else {
                    EventBus.getDefault().post(DeviceSettingActivityEvent(32, ""))
                }
            }
        }
    }


    /**
     * Runs on the main thread, so each state code can touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(deviceSettingActivityEvent: DeviceSettingActivityEvent) {
        when (deviceSettingActivityEvent.state) {
            // One reply per socket can post 7; the flag lets only the first open the dialog until
            // the next Wi-Fi name or password is sent.
            7 -> if (!restartDialogShown) {
                restartDialogShown = true
                QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.restart)
                .setMessage(R.string.restart)
                .addAction(
                    getString(R.string.no)
                ) { dialog, index ->
                    dialog.dismiss()
                }
                .addAction(
                    getString(R.string.yes)
                ) { dialog, index ->
                    restartDevice()
                    dialog.dismiss()
                }
                .create(R.style.CommonDialogTheme).show()
            }

            14 -> {
                RxToast.normal(getString(R.string.Set_success))
            }
            11 -> {
                RxToast.normal(getString(R.string.file_failed))
            }
            12 -> {
                RxToast.normal(getString(R.string.Equipment_abnormality))
            }
            31 -> {
                // Forwards the power value as DeviceActivityEvent 66 to other subscribers, then
                // confirms with a toast.
                EventBus.getDefault().post(DeviceActivityEvent(66, deviceSettingActivityEvent.data))
                RxToast.normal(getString(R.string.Set_success))
            }
            32 -> {
                RxToast.normal(getString(R.string.Setting_failure))
            }
            else -> {
            }
        }
    }


    /**
     * Because it is sticky, this also receives a SocketCloseEvent posted before registration, such
     * as one left over from another screen; here it only logs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {
        MyLog.e("meixi", "DeviceSettingActivity onFinishEvent")
    }

}
