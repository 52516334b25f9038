/*
 * Lets the user pick one board from a grid and set its angle with a 0–360 seek bar, or push a
 * calibration picture to every board in turn. initRes reads comma-separated ip, name and version
 * extras. getSocketList then opens one socket and one grid item per ip, and initNameList works out
 * the grid's span count, so both must run before initView. A grid click marks one item selected
 * and asks that board for its state. Board replies are posted as DeviceControlActivityEvent, and
 * getEvent turns them back into the seek bar position and label on the main thread. Seek bar
 * position and sent angle differ by 180: progress p is sent as p+180 when p is below 180,
 * otherwise p-180.
 */
package cn.com.zentavik.ui.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.DeviceControlActivityEvent
import cn.com.zentavik.bean.event.UpdatePercentEvent
import cn.com.zentavik.bean.info.AngleCalibrationInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getPicSizeText
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.AngleCalibrationPresenter
import cn.com.zentavik.presenter.view.AngleCalibrationView
import cn.com.zentavik.ui.adapter.AngleCalibrationAdapter
import cn.com.zentavik.ui.threeui.BitmapUtil
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.PicUtils
import cn.com.zentavik.utils.SendDataUtil
import cn.com.zentavik.views.SendFileDialog

import java.io.File
import java.net.Socket

import kotlinx.android.synthetic.main.activity_angle_calibration.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description：定位角度校准
 */
class AngleCalibrationActivity : BaseActivity<AngleCalibrationPresenter>(), AngleCalibrationView {

    /**
     * One entry per socket, in socket order; rebuilt on each grid click so that only the clicked
     * index is flagged true.
     */
    private var mData: MutableList<AngleCalibrationInfo>? = null
    private var mAdapter: AngleCalibrationAdapter? = null
    private var screenWidth = 0
    /**
     * Passed to GridLayoutManager as its span count; derived in initNameList as the ceiling of the
     * name count divided by row.
     */
    private var line = 1
    /**
     * Largest numeric suffix found among short names; stays 1 if none parses.
     */
    private var row = 1

    /**
     * Same order as the ip list, so the same index names and addresses one board.
     */
    private var nameList: MutableList<String>? = null
    private var socketList: MutableList<Socket>? = null

    /**
     * Index of the selected grid item; -1 until the first click, and setAngel sends nothing while
     * it is negative.
     */
    private var currentPosition = -1
    /**
     * Previous selection, kept so requestselectDevice can send selected=0 to it before selecting
     * the new one.
     */
    private var lastPosition = -1

    private var ip = ""
    private var name = ""
    private var version = ""      //版本号
    private var hardVersion = ""      //硬件版本号

    private lateinit var sendSocket: NewSendSocket

    /**
     * Decides between the selected=/align= protocol and the plain query with code 17.
     */
    private var isNewDevice = false

    override fun initPresenter(): AngleCalibrationPresenter {
        mPresenter = AngleCalibrationPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_angle_calibration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screen width in pixels, passed to the adapter for sizing items.
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels

        // Registered before any request is made, so replies posted by the worker threads already
        // reach getEvent.
        EventBus.getDefault().register(this)

        // Order matters: the extras and lists must exist before sockets are opened and names
        // parsed, and line must be known before initView builds the grid.
        initRes()
        getSocketList()
        initNameList()
        initView()
        initProgressBar()

        // Both strings go through toInt, so a non-numeric extra throws here. Example: hardVersion
        // 2021 and version 125 give true; version 119 gives false.
        isNewDevice = (hardVersion.toInt() >= 2020 && version.toInt() >= 120)

        // Asks every board to enter calibration; onDestroy sends align=0 to leave it.
        if (isNewDevice)
            requestCalibration(1)
    }

    private var mProgressBar: SendFileDialog? = null
    private fun initProgressBar() {
        mProgressBar = SendFileDialog(this)
    }

    override fun onDestroy() {
        // Sent before super.onDestroy while the sockets are still in the list; this also blocks
        // the caller for the 500 ms pause inside requestCalibration.
        if (isNewDevice)
            requestCalibration(0)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initNameList() {

        for (s in name.split(",")) {
            // Only names of at most three characters that don't start with z or Z are parsed; the
            // text after the first character must be an integer. A failed parse is silently
            // ignored.
            if (s.length <= 3 && (!s.startsWith("z") && !s.startsWith("Z"))) {
                try {
                    val temp = s.substring(1, s.length).toInt()
                    if (temp > row) {
                        row = temp
                    }
                } catch (e: Exception) {
                }
            }
            // Every name is kept, parsed or not, so nameList indexes line up with socketList.
            nameList?.add(s)
        }

        // Ceiling division. Example: names A1,A2,A3,B1,B2 give row 3 and size 5, so 5 % 3 = 2 and
        // line = 5/3 + 1 = 2.
        line = if ((nameList!!.size % row) > 0) {
            nameList!!.size / row + 1
        } else {
            nameList!!.size / row
        }
    }

    private fun getSocketList() {

        val split = ip.split(",")

        for (s in split) {
            // The !! throws if getSocket returns null for an address, so every ip must yield a
            // socket.
            socketList?.add(sendSocket.getSocket(s)!!)
        }

        // One unselected item per socket, so the grid size always equals the socket count.
        val size = socketList!!.size
        for (i in 0 until size) {
            mData?.add(
                AngleCalibrationInfo(
                    i,
                    false
                )
            )
        }
    }

    private fun initView() {

        mAdapter = AngleCalibrationAdapter(
            screenWidth,
            line
        )
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = GridLayoutManager(this, line)
        mAdapter?.setNewInstance(mData)
        // A click rebuilds the whole list instead of flipping two flags, then asks the chosen
        // board for its angle.
        mAdapter?.setOnItemClickListener { _, _, position ->

            if (currentPosition == position)
                // Clicking the already selected item resends nothing.
                return@setOnItemClickListener

            mData?.clear()

            // lastPosition must be updated before currentPosition, because requestselectDevice
            // reads both on another thread.
            lastPosition = currentPosition
            currentPosition = position

            val size = socketList!!.size
            for (i in 0 until size) {
                if (i == position) {
                    mData?.add(
                        AngleCalibrationInfo(
                            i,
                            true
                        )
                    )
                } else {
                    mData?.add(
                        AngleCalibrationInfo(
                            i,
                            false
                        )
                    )
                }
            }

            mAdapter?.setNewInstance(mData)
            mAdapter?.notifyDataSetChanged()

            // New devices get the select/deselect exchange; others only get the status query.
            if (isNewDevice) {
                requestselectDevice()
            } else {
                getCurrentInfo()
            }
        }

        tvMinValue.text = "0°"
        tvMaxValue.text = "360°"
        // Range matches the 0°–360° labels; tvReset's 180 is the middle, which maps to angle 0.
        seekBar.max = 360

        // Restarts the upload chain from the first socket each time.
        tvSend.onClick {
            imgPosition = 0
            sendImg()
        }

        ivReduce.onClick {
            seekBar.incrementProgressBy(-1)
            val progress = seekBar.progress
            // Example: progress 90 becomes angle 270, progress 200 becomes 20. The ± buttons send
            // after each one-step move.
            setAngel(if (progress < 180) progress + 180 else progress - 180)
        }

        ivIncrease.onClick {
            seekBar.incrementProgressBy(1)
            val progress = seekBar.progress
            setAngel(if (progress < 180) progress + 180 else progress - 180)
        }

        // Progress 180 maps to angle 0, so the bar and the value sent stay consistent.
        tvReset.onClick {
            seekBar.progress = 180
            setAngel(0)
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            // Sends only when the drag ends, not on each progress change, to avoid one network
            // round trip per step.
            override fun onStopTrackingTouch(bar: SeekBar?) {
                val progress = seekBar.progress
                setAngel(if (progress < 180) progress + 180 else progress - 180)
            }
        })
    }

    private lateinit var ftpUtils: FTPUtils
    /**
     * Index of the socket currently being uploaded to; advanced only on the UI thread after a step
     * finishes.
     */
    private var imgPosition = 0 //图片序号
    private fun sendImg() {

        // Ends the chain once every socket has been handled.
        if (imgPosition >= socketList!!.size)
            return

        // Target subfolder and picture size both depend on the device model derived from
        // hardVersion.
        val path1 = getFilePathText(getDeviceModel(hardVersion.toInt()))
        val path = getExternalFilesDir(null)?.path
        // Writes the bundled drawable to a file first, because PicUtils.ImgToJPG takes a File as
        // input.
        val jiaozhunPath = getExternalFilesDir(null)?.path + "/jiaozhun.jpg"
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_jiaozhun)
        BitmapUtil.saveMyBitmap(jiaozhunPath, bitmap)
        val dirPath = File(path + path1)
        if (!dirPath.exists()) {
            dirPath.mkdir()
        }

        val picPath = PicUtils.ImgToJPG(
            File(jiaozhunPath),
            path + path1,
            getPicSizeText(getDeviceModel(hardVersion.toInt()))
        )

        val imgFile = File(picPath)

        // Progress is reset to 0 for each socket; getUpdatePercent moves it during the transfer.
        mProgressBar?.show()
        mProgressBar?.setProgress(0)

        // All socket and FTP work runs off the main thread; the sleeps below only block this
        // worker.
        AppExecutors.getInstance().diskIO().execute {

            // Optional command 109 when the format box is checked, followed by a 200 ms pause
            // before the handshake.
            if (cbFormat.isChecked) {
                sendSocket.send(
                    socketList?.get(imgPosition),
                    SendDataUtil.sendCommonData(109.toByte()),
                    0, SendDataUtil.getSendDataNormalLength()
                )

                try {
                    Thread.sleep(200)
                } catch (e2: InterruptedException) {
                    e2.printStackTrace()
                }
            }

            var data: String
            val deviceModel = getDeviceModel(hardVersion.toInt())

            // The z3old model skips both the 3/4 handshake and the final 5.
            if (deviceModel != "z3old") {// 发送03 让端板准备好接收数据
                sendSocket.send(
                    socketList?.get(imgPosition),
                    SendDataUtil.sendCommonData(3.toByte()),
                    0, SendDataUtil.getSendDataNormalLength()
                )

                try {
                    var receiveInt: Int
                    // This loops until the board replies 4. An exception or a closed socket (-1)
                    // ends the wait and the upload still goes ahead.
                    do {
                        receiveInt = sendSocket.receiveInt1(
                            socketList?.get(imgPosition)
                        )
                    } while (receiveInt != 4 && receiveInt != -1)
                    MyLog.e("meixi", "data==$receiveInt")
                } catch (ex: Exception) {
                }
            }

            // 发送图片文件
            sendSocket.send(
                socketList?.get(imgPosition),
                SendDataUtil.sendUpdateFileData(
                    imgFile.name
                ), 0,
                SendDataUtil.getSendDataLength(SendDataUtil.getUpdateFileData(imgFile.name))
            )

            // Busy-waits until receive returns non-empty text, with no timeout.
            do {
                data = sendSocket.receive(socketList?.get(imgPosition))
            } while (data.length <= 0)

            // A close reply dismisses the dialog and returns without calling sendImg again, so
            // later sockets are not uploaded.
            if (data == "close") {
                runOnUiThread { mProgressBar?.dismiss() }
                return@execute
            }

            try {
                Thread.sleep(200)
            } catch (e2: InterruptedException) {
                e2.printStackTrace()
            }

            // ftp上传图片文件
            ftpUtils.sendFTP(
                socketList?.get(imgPosition)?.inetAddress?.hostAddress, "FTP_USER", "FTP_PASSWORD",
                imgFile, imgFile.name, hardVersion
            )

            // Pause between the FTP upload and the completion commands.
            try {
                Thread.sleep((200).toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // 发送05 图片上传完毕数据
            if (deviceModel != "z3old") {
                // Completion code 5 is sent with a fixed length of 7 rather than
                // getSendDataNormalLength.
                sendSocket.send(
                    socketList?.get(imgPosition),
                    SendDataUtil.sendCommonData(5.toByte()),
                    0,
                    7
                )
            }
            // Tells the board to display the uploaded file by name; every model gets this command.
            sendSocket.send(
                socketList?.get(imgPosition),
                SendDataUtil.sendPlayData(imgFile.name), 0,
                SendDataUtil.getSendDataLength(SendDataUtil.getDisplayData(imgFile.name))
            )

            // The next socket is started from the UI thread only after this one finishes, so
            // uploads never overlap.
            runOnUiThread {
                mProgressBar?.dismiss()
                mProgressBar?.setProgress(0)

                imgPosition++
                sendImg()
            }
        }
    }

    private fun initRes() {

        // All lists are created here, before getSocketList and initNameList add to them.
        mData = ArrayList()

        ftpUtils = FTPUtils.getInstance()
        nameList = ArrayList()
        socketList = ArrayList()
        sendSocket = NewSendSocket.getInstance()

        // A missing extra gives null, and toString() turns that into the text null.
        ip = intent.getStringExtra("ip").toString()
        name = intent.getStringExtra("name").toString()
        version = intent.getStringExtra("version").toString()
        hardVersion = intent.getStringExtra("hardVersion").toString()

        // Only the first hardware version is kept, for example 2021,2022 becomes 2021, so the
        // later toInt calls see a single number.
        if (hardVersion.contains(",")) {
            hardVersion = hardVersion.split(",")[0]
        }

        MyLog.e("meixi", "ip==$ip")
    }

    /**
     * description：设备状态控制
     */
    private fun getCurrentInfo() {

        AppExecutors.getInstance().diskIO().execute {

            // Sends code 17 with a one-space payload, then reads the reply after 500 ms.
            sendSocket.send(
                socketList?.get(currentPosition),
                SendDataUtil.sendCommonData(
                    " ",
                    17.toByte()
                ),
                0,
                SendDataUtil.getSendDataLength(" ")
            )

            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            val data = sendSocket.receive(
                socketList?.get(currentPosition)
            ).toString()
            MyLog.e("meixi", "controlDevice---data==$data")
            // length >= 0 always holds, so every reply except close is posted for getEvent.
            if (data.length >= 0 && data != "close") {
                EventBus.getDefault().post(
                    DeviceControlActivityEvent(
                        1,
                        data
                    )
                )
            }
        }
    }

    /**
     * description：请求端板校准状态
     */
    private fun requestCalibration(align: Int) {

        // Each socket gets its own task on the schedule executor, so the sends run in parallel.
        socketList?.forEach { socket ->
            AppExecutors.getInstance().schedule().execute {
                val data = "align=$align"

                sendSocket.send(
                    socket,
                    SendDataUtil.sendCommonData(
                        data,
                        37.toByte()
                    ),
                    0,
                    SendDataUtil.getSendDataLength(data)
                )
            }
        }

        // This sleep runs on the calling thread, which is the main thread when called from
        // onCreate or onDestroy.
        try {
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // The same align command goes out a second time to every socket, 500 ms after the first
        // round.
        socketList?.forEach { socket ->
            AppExecutors.getInstance().schedule().execute {
                val data = "align=$align"

                sendSocket.send(
                    socket,
                    SendDataUtil.sendCommonData(
                        data,
                        37.toByte()
                    ),
                    0,
                    SendDataUtil.getSendDataLength(data)
                )
            }
        }
    }

    /**
     * description：单独微矩阵设置选中状态
     */
    private fun requestselectDevice() {

        AppExecutors.getInstance().diskIO().execute {

            // Skipped on the first selection, when lastPosition is still -1.
            if (lastPosition >= 0) {//取消上次选择微矩阵的选中状态
                var temp = "selected=0"

                sendSocket.send(
                    socketList?.get(lastPosition),
                    SendDataUtil.sendCommonData(
                        temp,
                        39.toByte()
                    ),
                    0,
                    SendDataUtil.getSendDataLength(temp)
                )

                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

            // Selecting the board also serves as the request for its angle, read back after 500
            // ms.
            var data = "selected=1"

            //获取当前 IP 的微矩阵角度信息
            sendSocket.send(
                socketList?.get(currentPosition),
                SendDataUtil.sendCommonData(
                    data,
                    39.toByte()
                ),
                0,
                SendDataUtil.getSendDataLength(data)
            )

            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            data = sendSocket.receive(
                socketList?.get(currentPosition)
            ).toString()
            MyLog.e("meixi", "controlDevice---data==$data")
            // Example: the reply selected=1&Angle=90 splits into the parts selected=1 and
            // Angle=90.
            if (data.isNotEmpty()) {
                var dataList = data.split("&")

                // Only a flag that parses to a non-zero integer counts as selected; text that
                // doesn't parse counts as not selected.
                var isMySelected = if (dataList.size >= 1) {
                    //0 未选中 ； 1 选中
                    var selected = dataList[0].replace("selected=", "").toIntOrNull()
                    selected != null && selected != 0
                } else {
                    false
                }

                // A missing second part leaves an empty string, which getEvent ignores because it
                // lacks Angle.
                var angle = if (dataList.size >= 2) {
                    dataList[1]
                } else {
                    ""
                }

                // Nothing is posted unless the board confirms the selection, so the seek bar keeps
                // its old value.
                if (isMySelected) {
                    EventBus.getDefault().post(
                        DeviceControlActivityEvent(
                            1,
                            angle
                        )
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUpdatePercent(updatePercentEvent: UpdatePercentEvent) {
        // Percent events can arrive before initProgressBar has run.
        if (mProgressBar == null) {
            return
        }

        // The dialog never shows 100; sendImg dismisses it when the step really ends.
        if (updatePercentEvent.percent == 100) {
            mProgressBar?.setProgress(99)
        } else {
            mProgressBar?.setProgress(updatePercentEvent.percent)
        }
    }

    /**
     * 发 Angle数据_设置角度
     */
    private fun setAngel(value:Int) {

        // Nothing is sent until a click in the grid has set currentPosition: -1 means nothing is
        // selected.
        if (currentPosition < 0) return
        // Runs on the schedule executor; each call sends, waits 200 ms, then reads one reply.
        AppExecutors.getInstance().schedule().execute {

            // value is the device angle, already shifted by 180 from the seek bar position by the
            // caller.
            var data = "Angle=$value"

            sendSocket.send(
                socketList?.get(currentPosition),
                SendDataUtil.sendCommonData(
                    data,
                    17.toByte()
                ),
                0,
                SendDataUtil.getSendDataLength(data)
            )

            try {
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            val data1 = sendSocket.receive(
                socketList?.get(currentPosition)
            ).toString()
            MyLog.e("meixi", "controlDevice---data==$data1")
            // Any reply except close triggers a save command, and the reply is posted so the UI
            // shows the angle the board reports.
            if (data1.length >= 0 && data1 != "close") {

                sendSocket.send(
                    socketList?.get(currentPosition),
                    SendDataUtil.sendCommonData(
                        "save",
                        17.toByte()
                    ),
                    0,
                    SendDataUtil.getSendDataLength("save")
                )

                EventBus.getDefault().post(
                    DeviceControlActivityEvent(
                        1,
                        data1
                    )
                )
            }
        }
    }

    /**
     * Main-thread handler for replies posted by getCurrentInfo, requestselectDevice and setAngel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(deviceControlActivityEvent: DeviceControlActivityEvent) {

        val deviceInfo = deviceControlActivityEvent.data

        if (deviceInfo.contains("Angle")) {
            // Takes the digits after the last '=', so Angle=90 gives 90; non-numeric text makes
            // toInt throw.
            val sub = deviceInfo.substring(deviceInfo.lastIndexOf("=") + 1, deviceInfo.length)
            var angel = sub.toInt()
            when {
                // Values outside 0–360 only show a centred toast with an image placed before the
                // text; the seek bar stays unchanged.
                angel < 0 || angel > 360 -> {

                    val toast = Toast.makeText(
                        application, R.string.noUseing,
                        Toast.LENGTH_SHORT
                    )

                    toast.setGravity(
                        Gravity.CENTER,
                        0,
                        0
                    )

                    val toastView = toast.view as LinearLayout?
                    val imageCodeProject = ImageView(application.applicationContext)
                    imageCodeProject.setImageResource(R.drawable.jing)

                    toastView!!.addView(
                        imageCodeProject,
                        0
                    )

                    toast.show()
                }
                else -> {

                    // Inverse of the send mapping. Example: angle 0 gives progress 180, angle 270
                    // gives progress 90.
                    angel = if (angel < 180) {
                        angel + 180
                    } else {
                        // Angle 180 matches both ends of the bar, so a bar already at 360 stays
                        // there instead of jumping to 0.
                        if (angel == 180 && seekBar.progress == 360) {
                            360
                        } else {
                            angel - 180
                        }
                    }

                    val angleStr = angel.toString()
                    seekBar.progress = angel
                    // Uses currentPosition to look up the board's name, relying on nameList and
                    // socketList sharing the same order.
                    tvInfo.text = "${nameList?.get(currentPosition)}  ${angleStr}°"
                    tvInfo.setTextColor(Color.parseColor("#FF9600"))
                }
            }
        }
    }
}
