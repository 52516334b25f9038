/*
 * Lets the user choose a Wi-Fi network and sends binding data and then the network credentials to
 * one or more devices over sockets. On creation it reads the stored advertiser code and the
 * comma-separated "name" and "ip" intent extras, opens one socket per IP, and fills a drop-down
 * from the latest Wi-Fi scan when location is on. Connecting sends bind data to each socket on a
 * background executor and posts WifiActivityEvent state 2 for it. On the main thread, getEvent
 * sends the credentials, waits for a nonzero reply, closes the socket and posts state 1, which
 * finishes the screen. The save switch mirrors the chosen name, password and encryption code into
 * UserSPUtils.
 */
package cn.com.zentavik.ui.activity

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.FinishEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.event.WifiActivityEvent
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.WifiPresenter
import cn.com.zentavik.presenter.view.WifiView
import cn.com.zentavik.ui.widget.SpinerPopWindow
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.GpsUtil
import cn.com.zentavik.utils.IsInternet
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.SwitchView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.net.Socket
import kotlinx.android.synthetic.main.activity_wifi.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WifiActivity:BaseActivity<WifiPresenter>(),WifiView{
    override fun getContentViewId(): Int {
        return R.layout.activity_wifi
    }

    override fun initPresenter(): WifiPresenter {
        mPresenter = WifiPresenter()
        mPresenter!!.mView = this
        return mPresenter as WifiPresenter
    }
    /**
     * Registration comes first so that events posted by the background tasks reach this activity.
     * initRes must run before initView, because initView only wires the drop-down's click listener
     * when mSpinerPopWindow already exists. getSocketList needs sendSocket and ip, which initRes
     * sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initRes()
        initView()
        if (GpsUtil.isOPen(this)) {
            getWiFiList()
        } else {
            showOpenGpsDialog()
        }
        getSocketList()
        getNameList()
        getIpList()
    }
    /**
     * Saves the current field values again, so edits made after the switch was turned on are kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (svSaveWifi.isOpened) {
            UserSPUtils.putBoolean("saveWifi", true)
            UserSPUtils.putString("wifiName", tvWifiName.text.toString())
            UserSPUtils.putString("wifiPsw", etWifiPsw.text.toString())
            UserSPUtils.putString("wifiCapability", capability)
        }
        EventBus.getDefault().unregister(this)
    }
    /**
     * Encryption code sent as "encry": "2" for WPA, "1" for WEP, "0" otherwise, derived from the
     * selected scan result's capabilities string.
     */
    private var capability=""
    private var nickName=""
    private var advertiser = ""
    private var ip = ""
    private var sendSocket: NewSendSocket? = null
    private var show = 0
    private var len = 0
    private var wifiData: ByteArray? = null
    private var bindData: ByteArray? = null
    private var index = 0
    /**
     * The socket list and the IP list come from the same split of ip, so they share indices.
     * setWifi reads nameList at the socket's index, which pairs names with IPs by their position
     * in the two extras.
     */
    private var socketList: MutableList<Socket>? = null
    private var nameList: MutableList<String>? = null
    private var ipList: MutableList<String>? = null
    private var mSpinerPopWindow: SpinerPopWindow? = null
    /**
     * Parallel to capabilities: index i of both lists describes the same scan result.
     */
    private var wifiSSIDList: MutableList<String>? = null
    private var capabilities: MutableList<String>? = null
    private var ssid = ""
    private fun initView() {
        // When the switch was on, this restores the saved values; otherwise it wipes them, so no
        // earlier credentials remain stored.
        svSaveWifi.isOpened = UserSPUtils.getBoolean("saveWifi")
        if (svSaveWifi.isOpened) {
            tvWifiName.text = UserSPUtils.getString("wifiName")
            etWifiPsw.setText(UserSPUtils.getString("wifiPsw"))
            capability=UserSPUtils.getString("wifiCapability")
        } else {
            UserSPUtils.putString("wifiName", "")
            UserSPUtils.putString("wifiPsw", "")
            UserSPUtils.putString("wifiCapability", "")
            tvWifiName.text = ""
            etWifiPsw.setText("")
        }
        svSaveWifi?.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView?) {
                svSaveWifi.isOpened = true
                UserSPUtils.putBoolean("saveWifi", true)
                UserSPUtils.putString("wifiName", tvWifiName.text.toString())
                UserSPUtils.putString("wifiPsw", etWifiPsw.text.toString())
                UserSPUtils.putString("wifiCapability", capability)
            }

            override fun toggleToOff(view: SwitchView?) {
                svSaveWifi.isOpened = false
                UserSPUtils.putBoolean("saveWifi", false)
                UserSPUtils.putString("wifiName", "")
                UserSPUtils.putString("wifiPsw", "")
                UserSPUtils.putString("wifiCapability", "")
            }
        })
        // Binding needs an advertiser code from preferences. If it is empty, only a toast is
        // shown.
        btConnect.onClick {
            if (advertiser.isNullOrEmpty()){
                RxToast.normal(getString(R.string.login_state))
            }else{
                showConnectDialog()
            }
        }
        tvWifiName.onClick {
            showWifiListPop()
        }
        mActionBar.rightOne.onClick {
            formatSDcard()
        }
        // The adapter holds the same list object that getWiFiList fills later, so a data-changed
        // notification is enough to show new entries.
        mSpinerPopWindow?.let {
            it.mAdapter?.setNewInstance(wifiSSIDList)
            it.mAdapter?.setOnItemClickListener { _, _, position ->
                if (position >= wifiSSIDList!!.size) {
                    return@setOnItemClickListener
                }
                tvWifiName.text=wifiSSIDList!![position]
                // Checks run in this order. For example, "[WPA2-PSK-CCMP][ESS]" gives "2",
                // "[WEP][ESS]" gives "1", and "[ESS]" gives "0". A string containing both WPA and
                // WEP gets "2".
                if (capabilities!![position].contains("WPA")){
                    capability="2"
                }else if (capabilities!![position].contains("wpa")){
                    capability="2"
                }else if (capabilities!![position].contains("WEP")){
                    capability="1"
                }else if (capabilities!![position].contains("wep")){
                    capability="1"
                }else{
                    capability="0"
                }
                if (mSpinerPopWindow != null) mSpinerPopWindow!!.dismiss()
            }
        }
    }

    private fun initRes() {
        socketList= arrayListOf()
        nameList= arrayListOf()
        ipList= arrayListOf()
        advertiser=UserSPUtils.getString("AdvertiserCod")
        MyLog.e("meixi", "UserSpConstant.key_AdvertiserCod==" + advertiser)
        mSpinerPopWindow = SpinerPopWindow(this)
        wifiSSIDList = arrayListOf()
        capabilities= arrayListOf()
        sendSocket = NewSendSocket.getInstance()
        // A missing extra is null, and Kotlin's toString on null yields the text "null", which is
        // then split like a real value.
        nickName= intent.getStringExtra("name").toString()
        MyLog.e("meixi","nickName=="+nickName)
        ip= intent.getStringExtra("ip").toString()
    }
    private fun getSocketList() {
        // For example, ip "a,b" opens two sockets. If sendSocket or the returned socket is null,
        // the !! throws here.
        for (s in ip.split(",")) {
            socketList?.add(sendSocket?.getSocket(s)!!)
        }
    }
    private fun getNameList() {
        for (s in nickName.split(",")) {
            nameList?.add(s)
        }
    }
    private fun getIpList() {
        for (s in ip.split(",")) {
            ipList?.add(s)
        }
    }
    /**
     * Each socket gets its own background task. The task sends command byte 107, waits 200 ms,
     * sends command byte 11, then posts state 4. The first state 4 event hides the loading view,
     * even if other sockets are still pending.
     */
    private fun formatSDcard() {
        showLoading("")
        socketList?.let {
            for (socket in it) {
                AppExecutors.getInstance().schedule().execute {
                    sendSocket?.send(socket, SendDataUtil.sendCommonData(107.toByte()), 0, SendDataUtil.sendDataNormalLength)
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    sendSocket?.send(socket, SendDataUtil.sendCommonData(11.toByte()), 0, SendDataUtil.sendDataNormalLength)

                    EventBus.getDefault().post(WifiActivityEvent(4, "", socket))
                }
            }
        }
    }

    /**
     * Only requests the two location permissions. Both callbacks are empty, and getWiFiList is
     * called only from onCreate, so granting here does not fill the list on this screen.
     */
    private fun showOpenGpsDialog() {
        val permissions = arrayOf(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
        XXPermissions.with(this)
                .permission(*permissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    }

                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    }
                })
    }

    private fun getWiFiList() {
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Reads the results of the most recent scan; no new scan is started.
        val scanResult = wifiManager.scanResults
        // walk backwards so removals do not shift the entries still to be checked
        for (i in scanResult.size - 1 downTo 0) {
            // Entries with an empty SSID are dropped, so they never appear in the drop-down.
            if (scanResult[i].SSID == "") {
                scanResult.removeAt(i)
            }
        }
        // Duplicate SSIDs are kept, each with its own capabilities entry at the same index.
        for (i in 0 until scanResult.size) {
            wifiSSIDList!!.add(scanResult[i].SSID)
            capabilities!!.add(scanResult[i].capabilities)
        }
        mSpinerPopWindow?.let { it.mAdapter?.setNewInstance(wifiSSIDList) }
        mSpinerPopWindow?.let { it.mAdapter?.notifyDataSetChanged() }
    }

    private fun showConnectDialog() {
        QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.Check2)
                .addAction(getString(R.string.no)) { dialog, index ->
                    dialog.dismiss()
                }.addAction(getString(R.string.yes)) { dialog, index ->
                    dialog.dismiss()
                    setWifi()
                }
                .create(R.style.CommonDialogTheme)
                .show()
    }
    /**
     * Each iteration captures its own i, so every task addresses one socket and its matching name.
     * The length argument is built from the same advertiser, name and domain text that
     * sendBindData receives.
     */
    private fun setWifi() {
        showLoading(getString(R.string.Binding_devices))
        for (i in 0 until socketList!!.size) {
            AppExecutors.getInstance().schedule().execute {
                MyLog.e("meixi", "advertiser==" + advertiser + "-----nickName==" + nameList?.get(i)+"----UrlConstant.hostIp==www.device-host.example:8088")
                sendSocket?.send(socketList?.get(i), SendDataUtil.sendBindData(advertiser, nameList?.get(i).toString(),"www.device-host.example:8088"), 0, SendDataUtil.getSendDataLength("AdvertisersCode=" + advertiser + "&DeviceName=" + nameList?.get(i)+"&Domain=www.device-host.example:8088"))
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // getEvent state 2 then sends the Wi-Fi credentials over this same socket.
                EventBus.getDefault().post(WifiActivityEvent(2, "", socketList?.get(i)!!))
            }
        }
    }

    private fun showWifiListPop() {
        mSpinerPopWindow!!.width = tvWifiName.width
        mSpinerPopWindow!!.showAsDropDown(tvWifiName)
    }
    /**
     * States: 1 means the credentials were acknowledged and the screen closes; 2 means binding was
     * sent and credentials must follow; 4 means the format commands were sent; 3, 5, 6 and 7 each
     * hide loading and show a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(wifiActivityEvent: WifiActivityEvent) {
        when (wifiActivityEvent.state) {
            1 -> {
                hideLoading()
                MyLog.e("meixi", "getEvent  1")
                RxToast.normal(getString(R.string.Check1))
                EventBus.getDefault().post(FinishEvent())
                finish()
            }
            2 ->{
                MyLog.e("meixi", "getEvent  2")
                // These early returns leave the loading view shown and send nothing to this
                // socket.
                if (!IsInternet.isNetworkAvalible(this)) {
                    RxToast.normal(getString(R.string.no_network))
                    return
                }
                if (tvWifiName.text.isNullOrEmpty()) {
                    RxToast.normal(getString(R.string.wifi_name))
                    return
                }
                if (svSaveWifi.isOpened) {
                    UserSPUtils.putString("wifiName", tvWifiName.text.toString())
                    // These keys carry the SSID as a suffix, so "wifiPsw" plus "Home" becomes
                    // "wifiPswHome". initView reads only the unsuffixed keys.
                    UserSPUtils.putString("wifiPsw"+tvWifiName.text, etWifiPsw.text.toString())
                    UserSPUtils.putString("wifiCapability"+tvWifiName.text, capability)
                }
                AppExecutors.getInstance().schedule().execute {
                    // The view text is read on the executor thread. For example, SSID "Home" with
                    // no password gives "ssid=Home&pass=0&encry=0". With password "abc" and
                    // capability "2" it gives "ssid=Home&pass=abc&encry=2".
                    val string =if(etWifiPsw.text.isNullOrEmpty()) "ssid=" + tvWifiName.text + "&pass=" +"0"+ "&encry=" + "0"
                       else "ssid=" + tvWifiName.text + "&pass=" + etWifiPsw.text + "&encry=" + capability
                    MyLog.e("meixi", "ssid==" + tvWifiName.text +"---capability=="+capability)
                    sendSocket?.send(wifiActivityEvent.socket, SendDataUtil.sendCommonData(string, 100.toByte()), 0, SendDataUtil.getSendDataLength(string))
                    // Polls receiveInt until it returns nonzero. A zero keeps the thread looping,
                    // so close and the state 1 post happen only after a nonzero reply.
                    while (true) {
                        if (sendSocket?.receiveInt(wifiActivityEvent.socket)!! != 0) {
                            break
                        }
                    }
                    sendSocket?.close(wifiActivityEvent.socket)
                    // Each socket that answers posts state 1. The first such event posts
                    // FinishEvent and finishes the activity.
                    EventBus.getDefault().post(WifiActivityEvent(1, "", wifiActivityEvent.socket))
                }
            }
            3 -> {
                MyLog.e("meixi", "getEvent  3")
                hideLoading()
                RxToast.normal(getString(R.string.Bound_state))
            }
            4 -> {
                hideLoading()
                RxToast.normal(getString(R.string.Set_success))
            }
            5 -> {
                hideLoading()
                RxToast.normal(getString(R.string.Setting_failure))
            }
            6 -> {
                hideLoading()
                RxToast.normal(getString(R.string.network_state))
            }

            7 -> {
                hideLoading()
                RxToast.normal(getString(R.string.unknown_host_error))
            }

        }
    }
    /**
     * Sticky delivery hands over the last posted SocketCloseEvent on registration, but the handler
     * body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    private fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {

    }
}
