/*
 * Reads and sets a power-on/power-off schedule on one or more devices over sockets. The
 * comma-separated "ip" extra is turned into one socket per entry. On create, the first socket is
 * queried and its reply fills the date fields and the power switch. Picking dates or toggling the
 * switch changes the pending times, and setTimeSwitch checks them before sending them to every
 * socket. Replies are read on an executor thread and handed to refreshUI, which updates the views
 * on the UI thread.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ui.widget.DatePickerDialog
import cn.com.zentavik.ui.widget.TimeCallback
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.DateUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil

import kotlinx.android.synthetic.main.activity_time_switch.*

import java.net.Socket

class TimeSwitchActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * Comma-separated list; getSocketList asks NewSendSocket for one socket per entry.
     */
    private var ip = ""
    private lateinit var socketList: MutableList<Socket>
    private lateinit var sendSocket: NewSendSocket
    private lateinit var timeDialog: DatePickerDialog
    /**
     * Last picked or received times. Turning the switch off leaves these alone, so turning it back
     * on restores them.
     */
    private var tempStartTime = 0L
    private var tempEndTime = 0L

    /**
     * Values sent as PowerOn/PowerOff, where 0 means unset.
     */
    private var setStartTime = 0L
    private var setEndTime = 0L
    /**
     * Epoch seconds, refreshed before each send and used to check the start time.
     */
    private var currentTime = 0L
    override fun getContentViewId(): Int {
        return R.layout.activity_time_switch
    }

    override fun initPresenter(): BasePresenter<*> {
        return BasePresenter<TimeSwitchActivity>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initRes must create socketList before getSocketList fills it, and getTimeSwitch reads
        // socketList[0], so at least one socket must exist by then.
        initRes()
        initView()
        getSocketList()
        getTimeSwitch()
    }

    private fun initView() {
        // The tag passed to showDialog comes back in the callback, which routes the picked time to
        // the start or end field.
        timeDialog = DatePickerDialog(this, "start")
        btConfirm.onClick {
            setTimeSwitch()
        }
        svPower.onClick {
            // Enabling needs both times. If one is missing, the switch is reverted and nothing is
            // sent. Disabling sends 0/0, which clears the schedule.
            if (svPower.isOpened()) {
                setStartTime = tempStartTime
                setEndTime = tempEndTime
                if (setStartTime == 0L || setEndTime == 0L) {
                    svPower.setOpened(false)
                    RxToast.normal(getString(R.string.check_time))
                    return@onClick
                }
            } else {
                setStartTime = 0
                setEndTime = 0
            }
            setTimeSwitch()
        }
        tvStartDate.onClick {
            timeDialog.showDialog("start")
        }
        tvEndDate.onClick {
            timeDialog.showDialog("end")
        }
        timeDialog.addTimeCallback(object : TimeCallback {
            override fun callback(tag: String, time: Long) {
                if (tag == "start") {
                    tempStartTime = time
                    // Writing setStartTime too means a later Confirm sends the picked value
                    // without touching the switch.
                    setStartTime = time
                    tvStartDate.setText(DateUtil.timeStamp2Date(time.toString(), ""))
                    MyLog.e("tester", "setStartTime==$setStartTime")
                }
                if (tag == "end") {
                    tempEndTime = time
                    setEndTime = time
                    tvEndDate.setText(DateUtil.timeStamp2Date(time.toString(), ""))
                    MyLog.e("tester", "setEndTime==$setEndTime")
                }
            }
        })


    }

    private fun initRes() {
        ip = intent.getStringExtra("ip").toString()
        sendSocket = NewSendSocket.getInstance()
        socketList = ArrayList()
    }

    private fun getSocketList() {
        ip.split(",").forEach {
            // The !! throws if NewSendSocket returns no socket for an entry.
            val socket = sendSocket.getSocket(it)!!
            socketList.add(socket)
        }
    }

    private fun control(socket: Socket, sendData: String, fiveData: Byte, isSet: Boolean) {
        // Runs off the UI thread: it sends the framed command, waits, reads one reply and passes
        // it to refreshUI. isSet only decides whether loading ends with a success toast.
        AppExecutors.getInstance().schedule().execute {
            sendSocket.send(
                socket, SendDataUtil.sendCommonData(sendData, fiveData), 0,
                SendDataUtil.getSendDataLength(sendData)
            )
            try {
                // Fixed delay that gives the device time to answer before receive is called.
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            val data = sendSocket.receive(socket).toString()
            MyLog.e("tester", "time switch data==$data")
            refreshUI(data, isSet)
        }
    }

    private fun getTimeSwitch() {
        currentTime = System.currentTimeMillis() / 1000L
        MyLog.e("tester", "currentTime==$currentTime")
        val sendData = "TimeStamp=$currentTime"
        // A query carries only the timestamp, and only the first device is asked, so the screen
        // shows that device's schedule.
        control(socketList[0], sendData, 0x07.toByte(), false)
    }

    private fun setTimeSwitch() {
        currentTime = System.currentTimeMillis() / 1000L
        // Example: start 1000 and end 900 is rejected, because 900 is in 1..1000. An end of 0
        // skips this check.
        if (setEndTime in 1..setStartTime) {
            RxToast.normal(getString(R.string.end_time_more_start_time))
            return
        }
        // A start earlier than now is rejected. A start of 0 or exactly currentTime passes.
        if (setStartTime in 1..(currentTime - 1)) {
            RxToast.normal(getString(R.string.start_time_more_current_time))
            return
        }
        showLoading()
        // Example: start 1000 and end 2000 send "TimeStamp=<now>&PowerOn=1000&PowerOff=2000" to
        // each socket.
        val sendData = "TimeStamp=$currentTime&PowerOn=$setStartTime&PowerOff=$setEndTime"
        socketList.forEach {
            control(it, sendData, 0x07.toByte(), true)
        }
    }

    private fun refreshUI(data: String, isSet: Boolean) {
        runOnUiThread {
            // The reply is read as &-separated key=value pairs, and TimeStamp is ignored. Because
            // startsWith includes "=", index 1 always exists, and "PowerOn=" yields an empty
            // value.
            data.split("&").forEach {
                if (it.startsWith("TimeStamp=")) {

                }
                if (it.startsWith("PowerOn=")) {
                    val startTime = it.split("=")[1]
                    MyLog.e("tester", "startTime==$startTime")
                    if (startTime.isNotEmpty() && startTime != "0") {
                        tvStartDate.setText(DateUtil.timeStamp2Date(startTime, ""))
                    } else {
                        // setEndTime here still holds its earlier value unless PowerOff came
                        // before PowerOn in this reply.
                        if (setEndTime > 0) {
                            tvStartDate.setText(
                                DateUtil.timeStamp2Date((System.currentTimeMillis() / 1000L).toString(), "")
                            )
                        } else {
                            tvStartDate.setText("")
                        }
                    }
                    // A value that does not parse as a Long, including empty, is read as 0 (unset).
                    setStartTime = startTime.toLongOrNull() ?: 0L
                    tempStartTime = startTime.toLongOrNull() ?: 0L
                }
                if (it.startsWith("PowerOff=")) {
                    val endTime = it.split("=")[1]
                    MyLog.e("tester", "endTime==$endTime")
                    if (endTime.isNotEmpty() && endTime != "0") {
                        tvEndDate.setText(DateUtil.timeStamp2Date(endTime, ""))
                        // setStartTime was already updated if PowerOn preceded PowerOff in the
                        // reply.
                        if (setStartTime == 0L) {
                            tvStartDate.setText(
                                DateUtil.timeStamp2Date((System.currentTimeMillis() / 1000L).toString(), "")
                            )
                        }
                    } else {
                        tvEndDate.setText("")
                    }
                    setEndTime = endTime.toLongOrNull() ?: 0L
                    tempEndTime = endTime.toLongOrNull() ?: 0L
                }
            }
                // The switch shows on when either time is nonzero.
                val isOpened = setStartTime != 0L || setEndTime != 0L
                if (!isOpened) {
                    svPower.setOpened(false)
                } else {
                    svPower.setOpened(true)
                }
                // Every reply to a set hides loading and shows the success toast, whatever the
                // reply says. With several sockets, this happens once per reply.
                if (isSet) {
                    hideLoading()
                    RxToast.normal(getString(R.string.Set_success))
                }
        }
    }
}
