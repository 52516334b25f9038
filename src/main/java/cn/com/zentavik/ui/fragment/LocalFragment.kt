/*
 * Finds devices on the local network, lists them, and lets the user pick one or several to open in
 * a device screen, or power, format, browse or update them. A refresh takes one of two paths,
 * chosen by the phone's IP: a single connection to a fixed hotspot address, or a sweep of every
 * other host that shares the first three parts of the phone's address. Worker threads connect,
 * read one text reply and post a LocalDeviceEvent through EventBus. The main-thread subscriber
 * parses it into currentDeviceList, sorts it, flags duplicate names, and posts NewLanRefreshEvent
 * so finishRefresh can redraw. Sockets are stored in the shared NewSendSocket by IP, and the power
 * and format commands later look them up again there.
 */
package cn.com.zentavik.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseFragment
import cn.com.zentavik.bean.event.DeviceChangeNameEvent
import cn.com.zentavik.bean.event.LocalDeviceEvent
import cn.com.zentavik.bean.event.NewLanRefreshEvent
import cn.com.zentavik.bean.event.SetPowerEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.info.CommonDeviceInfo
import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getLocalDir
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.patternFirst
import cn.com.zentavik.ext.patternSecond
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.LanPresenter
import cn.com.zentavik.presenter.view.LanView
import cn.com.zentavik.presenter.view.LocalControlView
import cn.com.zentavik.ui.activity.CreateConfigFileActivity
import cn.com.zentavik.ui.activity.DeviceActivity
import cn.com.zentavik.ui.activity.CameraNewActivity
import cn.com.zentavik.ui.activity.LocalPlayListActivity
import cn.com.zentavik.ui.activity.LocalUpdateFileActivity
import cn.com.zentavik.ui.activity.PersonalActivity
import cn.com.zentavik.ui.adapter.LocalDataAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.utils.WifiUtils
import cn.com.zentavik.views.SendMultipleFileDialog
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.io.File
import java.net.Socket
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_lan_new.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.startActivity

/**
 * Acts as the presenter's LanView and as the LocalControlView whose item callbacks (choose, power,
 * format, file list, update file) the adapter calls; initRes passes this fragment into the
 * adapter.
 */
class LocalFragment : BaseFragment<LanPresenter>(), LanView, LocalControlView {
    /**
     * Built in initRes, which runs before initView, because initView attaches the item click
     * listener through mAdapter?. and a null adapter would leave it silently unset.
     */
    var mAdapter: LocalDataAdapter? = null
    /**
     * Set only when the user leaves for the Wi-Fi settings screen; onResume then refreshes once,
     * and refresh clears it again.
     */
    private var isNeedRefresh = false
    /**
     * The same list object is handed to the adapter with setNewInstance, so clearing or adding
     * here, followed by notifyDataSetChanged, changes the rows. Parsed devices are added only on
     * the main thread by getLocalDevice.
     */
    internal var currentDeviceList: MutableList<LocalNetDeviceInfo>? = arrayListOf()
    var sendSocket: NewSendSocket? = NewSendSocket.getInstance()
    /**
     * Holds the one-shot 5-second task that ends a sweep; stopTimer cancels it and sets it to
     * null, and startTime builds a new one, since a cancelled Timer cannot be scheduled again.
     */
    private var timer: Timer? = null
    private var isSelectAll = false
    private var currentConnectState = -1
    /**
     * The phone's IP as text; isSingle checks its prefix, and the part before its last dot is the
     * base for the sweep addresses.
     */
    private var currentIp = ""
    var progressBar: SendMultipleFileDialog? = null
    /**
     * Holds the same objects as currentDeviceList, in list order, for entries whose isCheck is
     * "1"; deviceListSure reads it.
     */
    private var selectDeviceList: MutableList<LocalNetDeviceInfo>? = arrayListOf()
    /**
     * Kept across refreshes so getSingleSocket can reuse the connection; onCloseSocketEvent sets
     * it to null so the next refresh opens a new one.
     */
    private var singleSocket: Socket? = null
    /**
     * True only while updateDevice's flow runs; getUpdatePercent ignores progress events
     * otherwise, and onStop clears it.
     */
    internal var isUpdateDevice = false
    internal lateinit var ftpUtils: FTPUtils
    /**
     * Count of listed devices whose version differs from localDeviceVersion, set by
     * checkDeviceVersion; it is the denominator of the "k/n" progress text.
     */
    private var needUpdateCount = 0
    internal var currentUpdatePosition = 0
    private var gateway = ""
    /**
     * The last three characters of the version tag in the local .bin file name, compared against
     * each device's version.
     */
    internal var localDeviceVersion = ""


    /**
     * Links both directions, so the presenter can call back into this fragment as its view.
     */
    override fun initPresenter(): LanPresenter {
        mPresenter = LanPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy. Four subscribers below are sticky, so the
        // last sticky event of each of those types is delivered as soon as this runs.
        EventBus.getDefault().register(this)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lan_new, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initRes creates the adapter and timer that initView and refresh use, and
        // refresh needs the views that initView configures.
        initRes()
        initView()
        initProgressBar()
        refresh()
    }

    private fun initProgressBar() {
        progressBar = SendMultipleFileDialog(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the fragment has no context at this point.
        currentConnectState = context?.let { WifiUtils.getNetWorkState(it) }!!
        gateway = WifiUtils.getGateway().toString()
        MyLog.e("meixi", "gateway==$gateway")
        currentIp = WifiUtils.getIpAddress().toString()
        MyLog.e("meixi", "currentIp==$currentIp")
        // The first scan comes from onViewCreated; here a rescan happens only after returning from
        // the Wi-Fi settings screen.
        if (isNeedRefresh) {
            refresh()
        }
    }

    //重新刷新
    private fun refresh() {
        // Resets the selection state and the select-all label before any scan, so no stale choice
        // survives into the new list.
        isNeedRefresh = false
        isSelectAll = false
        tvAllSelect.text = resources.getString(R.string.all)
        selectDeviceList?.clear()
        currentIp = WifiUtils.getIpAddress().toString()
        if (isSingle(currentIp)) {
            getSingleSocket()
            // Ends the pull-to-refresh indicator at once on this path; the list itself updates
            // later, when getLocalDevice posts NewLanRefreshEvent.
            mSmartRefreshLayout.finishRefresh()
        } else {
            // The timer is started before the sweep, so 5000 ms later the page switches to either
            // the empty layout or the list layout, whatever the sweep found by then.
            startTime()
            getLocalNetDevice()
        }
    }

    private fun initView() {
        mActionBar.leftImg.setOnClickListener {
            startActivity(Intent(context, PersonalActivity::class.java))
        }
        /**
         * 跳转到配置文件页面
         */
        mActionBar.rightOne.onClick {
            startActivity(Intent(context, CreateConfigFileActivity::class.java))
        }
        mActionBar.rightTwo.onClick {
            // The camera screen opens only when every listed permission is granted; otherwise only
            // a toast shows.
            XXPermissions.with(this)
                .permission(
                    Permission.CAMERA, Permission.RECORD_AUDIO,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_VIDEO,
                    Permission.READ_MEDIA_AUDIO
                )
                .request { permissions, allGranted ->
                    if (allGranted) {
                        startActivity(Intent(getContext(), CameraNewActivity::class.java))
                    } else {
                        RxToast.normal(getString(R.string.accept_permission))
                    }
                }
        }
        mSmartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position >= currentDeviceList?.size!!) return@setOnItemClickListener
            // A single device is passed with raw field values and checkedItemCount 1, while
            // deviceListSure passes comma-joined values for several devices under the same keys.
            startActivity(
                Intent(context, DeviceActivity::class.java).putExtra(
                    "power",
                    currentDeviceList?.get(position)?.commonDeviceInfo?.power
                )
                    .putExtra("checkedItemCount", 1)
                    .putExtra("name", currentDeviceList?.get(position)?.commonDeviceInfo?.deviceName)
                    .putExtra(
                        "hardVersion",
                        currentDeviceList?.get(position)?.commonDeviceInfo?.hardVersion
                    )
                    .putExtra("mac", currentDeviceList?.get(position)?.commonDeviceInfo?.mac)
                    .putExtra("ip", currentDeviceList?.get(position)?.ip)
                    .putExtra("sdCard", currentDeviceList?.get(position)?.commonDeviceInfo?.sdcard)
                    .putExtra("version", currentDeviceList?.get(position)?.commonDeviceInfo?.version)
            )
        }
        recyclerview.adapter = mAdapter
        recyclerview.layoutManager = LinearLayoutManager(context)
        mAdapter?.setNewInstance(currentDeviceList)
        // Setting the flag here makes onResume rescan once the user returns from the Wi-Fi
        // settings.
        llUnConnect.onClick {
            isNeedRefresh = true
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        // The page starts in the "not connected" layout; finishRefresh or the timer task switches
        // it once devices are known.
        recyclerview.setVisable(false)
        llUnConnect.setVisable(true)
        tvSure.onClick {
            // The device screen opens only when at least one device is selected, because
            // deviceListSure reads the first selected entry.
            if (selectDeviceList?.size!! > 0) {
                val currentTime = Date().time
                val localTime = UserSPUtils.getLong("oneDay", 0)
                deviceListSure()
            } else {
                RxToast.normal(getString(R.string.noData))
            }
        }
        tvAllSelect.onClick {
            //设备界面界面的全选
            isSelectAll = !isSelectAll
            MyLog.e("meixi", "isSelectAll==$isSelectAll")
            tvAllSelect.text = resources.getString(if (isSelectAll) R.string.NoChoice else R.string.all)
            MyLog.e("meixi", "isSelectAll==${tvAllSelect.text}")
            currentDeviceList?.forEach {
                it.isCheck = if (isSelectAll) "1" else "0"
            }
            mAdapter?.notifyDataSetChanged()
            selectDeviceList?.clear()
            if (isSelectAll) selectDeviceList?.addAll(currentDeviceList!!)
        }
    }


    /**
     * 确认批量选择设备
     */
    private fun deviceListSure() {
        val macSb = StringBuilder()
        val versionSb = StringBuilder()
        val ipSb = StringBuilder()
        val imageSb = StringBuilder()
        val sdSb = StringBuilder()
        val nameSb = StringBuilder()
        val size = selectDeviceList?.size!!
        for (i in 0 until size) {
            macSb.append(selectDeviceList?.get(i)?.commonDeviceInfo?.mac)
            versionSb.append(selectDeviceList?.get(i)?.commonDeviceInfo?.hardVersion)
            ipSb.append(selectDeviceList?.get(i)?.ip)
            imageSb.append(selectDeviceList?.get(i)?.commonDeviceInfo?.version)
            sdSb.append(selectDeviceList?.get(i)?.commonDeviceInfo?.sdcard)
            nameSb.append(selectDeviceList?.get(i)?.commonDeviceInfo?.deviceName)
            if (i < selectDeviceList?.size!! - 1) {
                macSb.append(",")
                versionSb.append(",")
                ipSb.append(",")
                imageSb.append(",")
                sdSb.append(",")
                nameSb.append(",")
            }
        }
        startActivity(
            Intent(context, DeviceActivity::class.java).putExtra(
                "power",
                selectDeviceList?.get(0)?.commonDeviceInfo?.power
            )
                .putExtra("checkedItemCount", size)
                .putExtra("name", nameSb.toString())
                .putExtra("mac", macSb.toString())
                .putExtra("checkCount", size)
                .putExtra("hardVersion", versionSb.toString())
                .putExtra("ip", ipSb.toString())
                .putExtra("sdCard", sdSb.toString())
                .putExtra("version", imageSb.toString())
        )
    }

    private fun startTime() {
        if (this.timer == null) {
            this.timer = Timer()
        }
        // The task runs once, 5000 ms later, on the timer thread, so all view changes are posted
        // to the UI thread.
        this.timer?.schedule(object : TimerTask() {
            override fun run() {
                RxTool.getContext().runOnUiThread {
                    hideLoading()
                    // An empty list shows the "not connected" layout and hides select-all and
                    // confirm; otherwise showListUI shows them with the device count.
                    if (currentDeviceList?.size == 0) {
                        tvDevice.text = getString(R.string.WiFi_list)
                        //没有设备，显示重置网络页面，隐藏全选页面
                        mSmartRefreshLayout.setEnableRefresh(true)
                        recyclerview.setVisable(false)
                        llUnConnect.setVisable(true)
                        tvSure.setVisable(false)
                        tvAllSelect.setVisable(false)
                        // The "no device" toast shows only while the fragment is still attached to
                        // a context.
                        if (context == null) return@runOnUiThread
                        RxToast.normal(getString(R.string.no_device_connect))
                    } else {
                        //显示全选页面
                        mSmartRefreshLayout.setEnableRefresh(true)
                        showListUI()
                    }
                }
            }
        }, 5000)
    }

    /**
     * 单设备页面隐藏全选、确认按键
     */
    private fun showSingleUI() {
        // Also called at the start of a sweep, so select-all and confirm stay hidden until devices
        // are found.
        tvSure.setVisable(false)
        tvAllSelect.setVisable(false)
        tvDevice.text = getString(R.string.WiFi_list)
    }

    /**
     * 设备列表显示全选、确认按键
     */
    private fun showListUI() {
        tvSure.setVisable(true)
        tvAllSelect.setVisable(true)
        // With 3 devices the title is WiFi_list + "3" + number_device.
        tvDevice.text =
            getString(R.string.WiFi_list) + currentDeviceList?.size + getString(R.string.number_device)
    }

    //遍历当前ip所在网段的地址，逐个连接并获取设备信息
    private fun getLocalNetDevice() {
        showSingleUI()
        currentDeviceList?.clear()
        mAdapter?.notifyDataSetChanged()
        try {
            for (i in 2 until 256) {
                // If currentIp has no dot, lastIndexOf gives -1 and substring throws; the catch
                // below then ends the sweep without queuing further tasks.
                val ip = currentIp.substring(0, currentIp.lastIndexOf(".")) + "." + i
                MyLog.e("meixi", "ip==$ip----currentIp==$currentIp")
                if (ip != currentIp) {
                    AppExecutors.getInstance().localNetWorkIO().execute {
                        val socket = Socket()
                        val connect = sendSocket?.connect(socket, ip)!!
                        if (connect) {
                            MyLog.e("meixi", "connectIP==${socket.inetAddress.hostAddress}")
                            // 填充需要发送的数据区域
                            sendSocket?.send(socket, SendDataUtil.sendCommonData(1), 0, 7)
                            var result: String?
                            var data: String
                            var index = 0
                            // The check runs before each read with index taking 0 through 10, so
                            // there are at most 11 reads 200 ms apart (about 2.2 s). On the
                            // twelfth pass the socket is closed and the task ends without posting
                            // anything.
                            do {
                                if (index++ > 10) {
                                    socket.close()
                                    return@execute
                                }
                                try {
                                    Thread.sleep(200)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                                result = sendSocket?.receive(socket)
                                // Appending "&host=<ip>" lets getLocalDevice read the answering
                                // address as one more key=value pair.
                                data = result + "&host=" + ip
                            } while (result.isNullOrEmpty())
                            // A "close" reply only shows a toast; the socket is neither stored nor
                            // announced.
                            if (result == "close") {
                                RxTool.getContext().runOnUiThread {
                                    hideLoading()
                                    RxToast.normal("连接失败!")
                                }
                                return@execute
                            }
                            // The socket is stored under its host address, so getSocket(item.ip)
                            // in the power and format commands finds it. Parsing then moves to the
                            // main thread through the posted event.
                            sendSocket?.setSocket(socket.inetAddress.hostAddress, socket)
                            EventBus.getDefault().post(LocalDeviceEvent(data, socket.inetAddress.hostAddress, socket))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    //单设备：连接固定ip的设备并获取设备信息
    private fun getSingleSocket() {
        // Unlike the sweep, this path talks to one fixed address, NewSendSocket.HOTSPOT_IP, on
        // port 9910.
        currentDeviceList?.clear()
        mAdapter?.notifyDataSetChanged()
        AppExecutors.getInstance().localNetWorkIO().execute {
            try {
                if (singleSocket == null)
                // Socket(host, port) connects during construction and throws if it cannot; the
                // catch at the end only logs that.
                singleSocket = Socket(NewSendSocket.HOTSPOT_IP, 9910)
                var connect = sendSocket?.isConnect(singleSocket)!!
                if (!connect) {
                    connect =
                        sendSocket?.connect(singleSocket, NewSendSocket.HOTSPOT_IP)!!
                }
                if (connect) {
                   sendSocket?.send(singleSocket, SendDataUtil.sendCommonData(1), 0, 7)
                    // Reads are made at index 0 through 10, so at most 11 replies are awaited 200
                    // ms apart before the task gives up silently. If receive returns null, data!!
                    // throws and the exception is only logged.
                    var index = 0
                    while (true) {
                        try {
                            Thread.sleep(200)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        val data = sendSocket?.receive(singleSocket)
                        MyLog.e("meixi", "data==$data")
                        if (data!!.isNotEmpty()) {
                            // Stored under the hotspot address so per-item commands can find this
                            // socket by the item's IP.
                            sendSocket?.setSocket(NewSendSocket.HOTSPOT_IP, singleSocket)
                            EventBus.getDefault().post(LocalDeviceEvent(data, NewSendSocket.HOTSPOT_IP, singleSocket!!))
                            return@execute
                        }
                        if (index == 10) {
                            activity?.runOnUiThread { }
                            return@execute
                        }
                       index++
                    }
                }
            } catch (e: Exception) {
                MyLog.e("meixi", "getSingleSocket e==$e")
            }
        }
    }

    /**
     * Builds the per-view objects: an empty selection, an adapter that calls back into this
     * fragment, a fresh Timer, and the FTP helper that updateDevice needs, since ftpUtils is
     * lateinit.
     */
    private fun initRes() {
        selectDeviceList = arrayListOf()
        mAdapter = LocalDataAdapter(this)
        this.timer = Timer()
        ftpUtils = FTPUtils.getInstance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocalDevice(localDeviceEvent: LocalDeviceEvent) {
        val dataReceive = localDeviceEvent.data.trim()
        MyLog.e("meixi", "getLocalDevice data==$dataReceive")
        if (dataReceive.isEmpty()) return
        if (dataReceive == "close") {
            return
        }
        val dataList = dataReceive.split("&")
        val commonDeviceInfo = CommonDeviceInfo().apply {
            //默认SD卡都有插入
            sdcard = "1"
            isNameRepeat = false
        }
        for (data in dataList) {
            if (data.contains("DeviceMacAdd")) {
                commonDeviceInfo.mac = data.substring(data.indexOf("=") + 1)
                commonDeviceInfo.deviceMacAdd = data.substring(data.indexOf("=") + 1)
                commonDeviceInfo.original_Macname = data.substring(data.indexOf("=") + 1)
            }
            if (data.contains("DisplayImageId")) {
                commonDeviceInfo.displayImageId = data.substring(data.indexOf("=") + 1)
            }
            if (data.startsWith("HardVersion")) {
                commonDeviceInfo.hardVersion = data.substring(data.indexOf("=") + 1)
            }
            if (data.startsWith("Version")) {
                commonDeviceInfo.version = data.substring(data.indexOf("=") + 1)
            }
            if (data.contains("StatusCode")) {
                commonDeviceInfo.beingShown = data.substring(data.indexOf("=") + 1)
            }
            if (data.startsWith("Power")) {
                commonDeviceInfo.power = data.substring(data.indexOf("=") + 1)
            }
            if (data.contains("DeviceName")) {
                val originData = data.substring(data.indexOf("=") + 1)
                commonDeviceInfo.deviceName = originData.substring(0, originData.length)
            }
            if (data.startsWith("sdcard")) {
                commonDeviceInfo.sdcard = data.substring(data.indexOf("=") + 1)
            }
            if (data.contains("host")) {
                val originData = data.substring(data.indexOf("=") + 1)
                commonDeviceInfo.localHostIp = originData.substring(0, originData.length)
            }
        }
        //如果DeviceName为空，使用mac地址作为名字
        if (commonDeviceInfo.deviceName.isNullOrEmpty() || commonDeviceInfo.deviceName == "null") {
            commonDeviceInfo.deviceName = commonDeviceInfo.mac
        }
        //移除相同ip的旧设备
        currentDeviceList?.removeAll { it.ip == localDeviceEvent.ip }
        // After the mac fallback above, an entry is skipped only when both its name and its mac
        // are empty.
        if (!commonDeviceInfo.deviceName.isNullOrEmpty() || !commonDeviceInfo.mac.isNullOrEmpty()) {
            // 数据返回，设备列表中展示
            currentDeviceList?.add(
                LocalNetDeviceInfo(
                    localDeviceEvent.ip,
                    commonDeviceInfo,
                    "0",
                    isSingle(currentIp)
                )
            )
        }
        //如果名字符合规则，则按名字排序
        try {
            // Sorting by length first and then by name puts "A2" before "A10". For example, A10,
            // A2 and B1 become A2, B1, A10. When isCanSort fails, or sorting throws, entries are
            // ordered by hardVersion text instead.
            if (isCanSort(currentDeviceList)) {
                currentDeviceList?.sortWith(compareBy<LocalNetDeviceInfo>({
                    it.commonDeviceInfo!!.deviceName.length
                }, {
                    it.commonDeviceInfo!!.deviceName
                }))
            } else {
                currentDeviceList?.sortBy {
                    it.commonDeviceInfo!!.hardVersion
                }
            }
        } catch (e: Exception) {
            currentDeviceList?.sortBy {
                it.commonDeviceInfo!!.hardVersion
            }
        }
        // Compares every pair of names and flags both entries of any match. An entry already
        // flagged skips its own scan, because its partner was flagged in the same step. Each new
        // CommonDeviceInfo starts unflagged.
        currentDeviceList?.forEachIndexed { index, localDeviceInfo ->
            if (localDeviceInfo.commonDeviceInfo!!.isNameRepeat) return@forEachIndexed
            for (i in currentDeviceList!!.indices) {
                if (i != index && localDeviceInfo.commonDeviceInfo!!.deviceName == currentDeviceList!![i].commonDeviceInfo!!.deviceName) {
                    localDeviceInfo.commonDeviceInfo!!.isNameRepeat = true
                    currentDeviceList!![i].commonDeviceInfo!!.isNameRepeat = true
                }
            }
        }
        MyLog.e("meixi", "currentDeviceList==${currentDeviceList?.size}")
       // Posted from the main thread to a MAIN subscriber, so EventBus runs finishRefresh before
       // this call returns.
       EventBus.getDefault().post(NewLanRefreshEvent())
    }

    //所有设备名前两位都符合规则时才可排序
    private fun isCanSort(dataList: List<LocalNetDeviceInfo>?): Boolean {
        dataList?.forEach {
            val name = it.commonDeviceInfo!!.deviceName
            if (name.length<2) return false
            else {
                val substring = name.substring(0, 1)
                val substring2 = name.substring(1, 2)
                if (!substring.patternFirst()||!substring2.patternSecond()){
                    return false
                }
            }
        }
        return true
    }


    /**
     *  设备数据返回后，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishRefresh(newLanRefreshEvent: NewLanRefreshEvent) {
        // Shows the list when it has entries and the "not connected" layout when it is empty. In
        // sweep mode a non-empty list also shows select-all, confirm and the device count.
        mSmartRefreshLayout.finishRefresh()
        mAdapter?.notifyDataSetChanged()
        recyclerview.setVisable(currentDeviceList!!.size > 0)
        llUnConnect.setVisable(currentDeviceList!!.size == 0)
        if (!isSingle(currentIp)) {
            if (currentDeviceList!!.size>0)
                showListUI()
        }
    }

    /**
     * Reads the model from the first listed device's hardVersion; toInt throws on text that is not
     * a number, and the list must not be empty. Only four models are checked. The first .bin file
     * in the model's local folder gives the tag between its last "_" and ".bin"; for example,
     * "fw_z5s_V1105.bin" gives "V1105", and then "105". Tags of 3 characters or fewer leave
     * localDeviceVersion unchanged.
     */
    private fun checkDeviceVersion(isSure: Boolean) {
        //检查固件版本
        val hardVersion = currentDeviceList!![0].commonDeviceInfo!!.hardVersion!!.toInt()
        val deviceModel = getDeviceModel(hardVersion)
        if (deviceModel == "z5s" || deviceModel == "z3h" || deviceModel == "z6h" || deviceModel == "z7h") {
                val userDir = getLocalDir(getDeviceModel(hardVersion))
                val fileDir = File(userDir)
                if (fileDir.exists() && fileDir.isDirectory) {
                    val files = fileDir.listFiles()!!
                    for (elements in files) {
                        if (elements.name.endsWith(".bin")) {
                            val fileName = elements.name
                            fileName.split("_").last().split(".bin").first().apply {
                                if (this.length > 3) {
                                    localDeviceVersion = this.substring(this.length - 3, this.length)
                                }
                            }
                            break
                        }
                    }
                }
            needUpdateCount = 0
            currentDeviceList!!.forEach {
                if (it.commonDeviceInfo!!.version != localDeviceVersion ) {
                    needUpdateCount++
                }
            }
        }
    }

    /**
     * The time is stored in "oneDay" when the dialog is shown, before the user answers, so
     * choosing "no" also hides the prompt for the next 24 hours (86400000 ms). A stored 0 means
     * the dialog always shows.
     */
    private fun showUpdateDialog(fileName: String) {
        val currentTime = Date().time
        val lastUpdateTime = UserSPUtils.getLong("oneDay", 0)
        val minusTime = currentTime - lastUpdateTime
        if (minusTime >= 1 * 86400000) {
            UserSPUtils.putLong("oneDay", currentTime)
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(R.string.prompt)
                    .setMessage(getString(R.string.device_has_new_version))
                    .addAction(getString(R.string.no)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction(
                            getString(R.string.yes)
                    ) { dialog, _ ->
                        dialog.dismiss()
                        updateDevice(fileName)
                    }
                    .create(R.style.CommonDialogTheme).show()
        }
    }
    /**
     * Emits each device whose version differs from localDeviceVersion and uploads the file to each
     * one in turn. flowOn moves both the emitting and the uploading to the IO dispatcher, while
     * onStart, onCompletion and catch run on the collector's main thread. currentUpdatePosition
     * goes up before each upload, so "k/n" names the device being sent.
     */
    private fun updateDevice(fileName: String) {
        isUpdateDevice = true
        lifecycleScope.launch {
            flow {
                //只升级版本与本地固件不一致的设备
                currentDeviceList?.forEach {
                    if (it.commonDeviceInfo!!.version != localDeviceVersion) {
                        emit(it)
                    }
                }
            }.onEach { device ->
                currentUpdatePosition++
                ftpUtils.upLoadData(device.ip, fileName)
            }
                    .flowOn(Dispatchers.IO).onStart {
                        // Starting from 0 makes the first upload show as 1/n and opens the
                        // progress dialog at 0%.
                        currentUpdatePosition = 0
                        showProgress(0)
                    }.onCompletion {
                        // Runs on success and on failure alike; a failure then also reaches catch,
                        // which closes the dialog.
                        isUpdateDevice = false
                        EventBus.getDefault().post(UpdatePercentEvent(100))
                        currentUpdatePosition = 0
                    }.catch {
                        progressBar?.dismiss()
                    }.collect {}
        }
    }


    /**
     * Being sticky, this also receives the last percent posted before registration; it is ignored
     * unless an update is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        if (!isUpdateDevice) return
        progressBar?.apply {
            showProgress(updatePercentEvent.percent)
        }
    }

    /**
     * Shows the dialog if it is hidden, then sets the percent and text such as start_updata +
     * "2/5", built from currentUpdatePosition and needUpdateCount.
     */
    fun showProgress(progress: Int) {
        progressBar?.apply {
            if (!isShowing) {
                show()
                setProgress(progress)
                setProgressBarText(getString(R.string.start_updata) + "\r\t" + currentUpdatePosition + "/" + needUpdateCount)
            } else {
                setProgress(progress)
                setProgressBarText(getString(R.string.start_updata) + "\r\t" + currentUpdatePosition + "/" + needUpdateCount)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag stops later progress events from touching the dialog, and the timer's
        // pending 5-second task is cancelled.
        isUpdateDevice = false
        stopTimer()
    }

    private fun stopTimer() {
        timer?.run {
            cancel()
            timer = null
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun isSingle(
            currentIp: String
    ) = currentIp.startsWith("192.168.10.")

    /**
     * IPs are unique in the list, because getLocalDevice removes old entries by IP, so this
     * changes one entry. The selection is then rebuilt in list order. An empty list gives 0 == 0,
     * so isSelectAll becomes true.
     */
    override fun onItemChoose(item: LocalNetDeviceInfo, check: Boolean) {
        currentDeviceList?.forEach {
            if (it.ip == item.ip) {
                it.isCheck = if (check) "1" else "0"
            }
        }
        selectDeviceList?.clear()
        currentDeviceList?.forEach {
            if (it.isCheck == "1") {
                selectDeviceList?.add(it)
            }
        }
        MyLog.e("meixi", "noGroupDeviceList==${currentDeviceList?.size}")
        MyLog.e("meixi", "selectDeviceList==${selectDeviceList?.size}")
        isSelectAll = selectDeviceList?.size == currentDeviceList?.size
        tvAllSelect.text = resources.getString(if (isSelectAll) R.string.NoChoice else R.string.all)
    }

    /**
     * A "0" anywhere in the sdcard value shows a warning instead of opening the screen. The screen
     * receives hardVersion, version and the device IP.
     */
    override fun onItemGoUpdateFile(item: LocalNetDeviceInfo) {
        item.commonDeviceInfo?.sdcard.isNotNull {
            if (it.contains("0")) {
                RxToast.normal(getString(R.string.check_sdcard), resources.getDrawable(R.drawable.jing))
            } else context?.startActivity<LocalUpdateFileActivity>(
                    "hardVersion" to item.commonDeviceInfo!!.hardVersion,
                    "version" to item.commonDeviceInfo!!.version,
                    "ip" to item.ip
            )
        }.otherwise {
            RxToast.normal(RxTool.getContext().getString(R.string.check_sdcard))
        }
    }

    /**
     * Uses the same sdcard check as onItemGoUpdateFile, but opens the play list screen.
     */
    override fun onItemGoFileList(item: LocalNetDeviceInfo) {
        item.commonDeviceInfo?.sdcard.isNotNull {
            if (it.contains("0")) {
                RxToast.normal(getString(R.string.check_sdcard), resources.getDrawable(R.drawable.jing))
            } else context?.startActivity<LocalPlayListActivity>(
                    "hardVersion" to item.commonDeviceInfo!!.hardVersion,
                    "version" to item.commonDeviceInfo!!.version,
                    "ip" to item.ip
            )
        }.otherwise {
            RxToast.normal(RxTool.getContext().getString(R.string.check_sdcard))
        }
    }

    /**
     * Formatting starts only after the user confirms in the dialog, and only when the sdcard value
     * has no "0".
     */
    override fun onItemFormatSD(item: LocalNetDeviceInfo) {
        item.commonDeviceInfo?.sdcard.isNotNull {
            if (it.contains("0")) {
                RxToast.normal(getString(R.string.check_sdcard), resources.getDrawable(R.drawable.jing))
            } else {
                QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(R.string.dialogdelete_title)
                    .setMessage(R.string.del_sd)
                    .addAction(getString(R.string.no)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction(
                        getString(R.string.yes)
                    ) { dialog, _ ->
                        dialog.dismiss()
                        formatSDcard(item)
                    }
                    .create(R.style.CommonDialogTheme).show()
            }
        }.otherwise {
            RxToast.normal(RxTool.getContext().getString(R.string.check_sdcard))
        }

    }

    /**
     * Runs on a worker thread and uses the socket stored for the item's IP, sending
     * sendDataNormalLength bytes of the sendCommonData(109) packet.
     */
    private fun formatSDcard(item: LocalNetDeviceInfo) {
        AppExecutors.getInstance().schedule().execute {
            // 填充需要发送的数据区域
            sendSocket?.send(
                sendSocket?.getSocket(item.ip),
                SendDataUtil.sendCommonData(109),
                0,
                SendDataUtil.sendDataNormalLength
            )
            // Reads the integer reply; the toast for either outcome is posted back to the UI
            // thread.
            val i = sendSocket?.receiveInt(sendSocket?.getSocket(item.ip))
            MyLog.e("meixi", "formatSDcard i==$i")
            // A negative reply shows the failure toast.
            MyLog.e("meixi", "formatSDcard i==$i")
            if (i!! >= 0) {
                MyLog.e("meixi", "格式化成功")
                context?.runOnUiThread {
                    RxToast.normal(getString(R.string.formatSuccess))
                }
            } else {
                MyLog.e("meixi", "格式化失败")
                context?.runOnUiThread {
                    RxToast.normal(getString(R.string.formatFailed))
                }
            }
        }
    }

    //item开关机
    override fun onItemPower(item: LocalNetDeviceInfo, power: Boolean) {
        // The loading view shown here is hidden on every path that reaches a reply check, each
        // time on the UI thread.
        showLoading()
        AppExecutors.getInstance().schedule().execute {
            // 填充需要发送的数据区域
            sendSocket?.send(
                sendSocket?.getSocket(item.ip),
                SendDataUtil.sendPowerData(if (power) 1 else 0),
                0,
                SendDataUtil.getSendDataLength(SendDataUtil.getControlPowerData(if (power) 1 else 0))
            )
            Thread.sleep(200) // the reply needs time to arrive: receive() only takes what is there
            val result = sendSocket?.receive(sendSocket?.getSocket(item.ip)).toString()
            if (result.isNotEmpty()) {
                // A "close" reply counts as a failure and leaves the list's power state unchanged.
                if (result == "close"){
                    context?.runOnUiThread {
                        hideLoading()
                        RxToast.normal("开关机 failed!")
                    }
                    return@execute
                }
                context?.runOnUiThread {
                    hideLoading()
                    RxToast.normal(if (power) getString(R.string.turnOn) else getString(R.string.shutDown))
                    // "1" means on and "0" means off. onSetPower applies the new state to every
                    // list entry with the same mac.
                    EventBus.getDefault().post(SetPowerEvent(item.commonDeviceInfo!!.mac!!, if (power) "1" else "0"))
                }
            } else {
                context?.runOnUiThread {
                    hideLoading()
                    RxToast.normal("开关机 failed!")
                }
            }
        }
    }

    /**
     * Sticky, so an earlier close event is also delivered at registration. Setting singleSocket to
     * null forces getSingleSocket to open a new connection, and autoRefresh starts the refresh
     * listener, which calls refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onCloseSocketEvent(socketCloseEvent: SocketCloseEvent){
        RxTool.getContext().runOnUiThread {
            singleSocket = null
            mSmartRefreshLayout.autoRefresh()
        }
    }

    /**
     * Renames every entry with the given mac. Because the subscriber is sticky, the last rename is
     * replayed when the fragment registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onChangeName(deviceChangeNameEvent: DeviceChangeNameEvent){
        currentDeviceList?.forEach {
            if (it.commonDeviceInfo!!.mac == deviceChangeNameEvent.mac){
                it.commonDeviceInfo!!.deviceName = deviceChangeNameEvent.newName
            }
        }
        RxTool.getContext().runOnUiThread {
            mAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onSetPower(setPowerEvent: SetPowerEvent){
        currentDeviceList?.forEach {
            if (it.commonDeviceInfo!!.mac == setPowerEvent.mac){
                it.commonDeviceInfo!!.power = setPowerEvent.power
            }
        }
        RxTool.getContext().runOnUiThread {
            mAdapter?.notifyDataSetChanged()
        }
    }

}
