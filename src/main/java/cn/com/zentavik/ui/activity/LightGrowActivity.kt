/*
 * Lets the user set a brightness gain on one or more devices reached over sockets, and shows the
 * value they report back. onCreate reads a comma-separated "ip" extra, gets one socket per entry
 * from the shared NewSendSocket, and then queries the first socket for its current value. Replies
 * are posted as DeviceControlActivityEvent and handled on the main thread in getEvent, which
 * updates the slider, label and super switch. Every change from the buttons, the switch or the
 * slider goes through control, which rounds to the nearest ten and sends "BrightnessGain=N" to
 * each socket on a background executor. onStop sends "save" to every socket.
 */
package cn.com.zentavik.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.DeviceControlActivityEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.LightGrowPresenter
import cn.com.zentavik.presenter.view.LightGrowView
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil

import java.net.Socket

import kotlinx.android.synthetic.main.activity_light_grow.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LightGrowActivity : BaseActivity<LightGrowPresenter>(), LightGrowView {

    private var totalValue: Int = 0
    /**
     * Pixels of label offset per unit of progress, for example a 1080 px wide screen with max 100
     * gives 1080 / 100 * 0.8 = 8.64.
     */
    private var moveStep: Float = 0.toFloat()
    private var ip: String = ""


    private lateinit var sendSocket: NewSendSocket
    /**
     * One socket per entry of ip. The list is created in initRes, so getSocketList adds nothing if
     * it runs before initRes.
     */
    private var socketList: MutableList<Socket>? = null
    private var screenWidth: Int = 0

    override fun getContentViewId(): Int = R.layout.activity_light_grow

    override fun initPresenter(): LightGrowPresenter {
        mPresenter = LightGrowPresenter()
        mPresenter!!.mView = this
        return mPresenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets getEvent receive the events posted from the executor threads.
        EventBus.getDefault().register(this)
        // initRes must run first because getSocketList and getCurrentValue use sendSocket,
        // socketList and ip.
        initRes()

        getSocketList()

        initView()
        getCurrentValue()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun getSocketList() {
        val socketArray = ip.split(",")
        for (str in socketArray) {
            socketList?.let {
                // The result is force-unwrapped, so a null socket for any entry throws here.
                val socket = sendSocket.getSocket(str)
                it.add(socket!!)
            }
        }
    }

    private fun initView() {
        mtv!!.init(windowManager)
        mtv!!.startScroll()

        mActionBar!!.setTitleText(getString(R.string.set_linuma))

        tvMinValue!!.text = "0"
        tvMaxValue!!.text = "100"

        seekBar!!.max = 100

        ivReduce!!.onClick {
            // With super mode on, reduce drops straight to the slider maximum of 100 instead of
            // stepping down by 10.
            if (superSwitch!!.isOpened) {
                seekBar!!.progress = 100
                control(seekBar!!.progress)
            } else {
                if (seekBar!!.progress > 0) {
                    seekBar!!.incrementProgressBy(-10)
                    control(seekBar!!.progress)
                }
            }
        }

        ivIncrease!!.onClick {
            if (seekBar!!.progress < 100) {
                seekBar!!.incrementProgressBy(10)
                control(seekBar!!.progress)
            }
        }


        tvReset!!.onClick {
            seekBar!!.progress = 100
            control(seekBar!!.progress)
        }

        // When the switch ends up opened, the slider is pinned at 100 and 150 is sent; control
        // keeps 150 unchanged because it is already a multiple of ten.
        superSwitch!!.onClick {
            val value: Int
            if (superSwitch!!.isOpened) {
                seekBar!!.progress = 100
                // super mode sends a gain above the slider's range
                value = 150
            } else {
                value = seekBar!!.progress
            }

            control(value)
        }



        totalValue = seekBar!!.max
        screenWidth = resources.displayMetrics.widthPixels


        // The 0.8 factor keeps the label's left edge within 80% of the screen width at full
        // progress.
        moveStep = (screenWidth.toFloat() / totalValue * 0.8).toFloat()

        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label moves horizontally with the thumb and keeps a fixed vertical band from
                // 20 to 80.
                tvCurrentValue!!.layout((progress * moveStep).toInt(), 20, screenWidth, 80)
                tvCurrentValue!!.setTextColor(Color.parseColor("#FF9600"))
                // Rounds to the nearest ten: 34 gives 3.4 + 0.5 = 3.9, truncated to 3, so 30; 35
                // gives 4.0, so 40.
                val maxProgress = (progress.toDouble() / 10 + 0.5).toInt() * 10
                tvCurrentValue!!.text = "$maxProgress"

            }

            override fun onStartTrackingTouch(bar: SeekBar?) {

            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // Sends only when the drag ends, so dragging does not produce a command for every
                // progress step.
                control(seekBar!!.progress)
            }
        })
    }

    private fun control(value: Int) {
        val maxProgress = (value.toDouble() / 10 + 0.5).toInt() * 10

        for (socket in socketList.orEmpty()) {
            // Each socket gets its own task on the schedule executor, so sends to several devices
            // are not ordered against each other.
            AppExecutors.getInstance().schedule().execute {
                val sendData = "BrightnessGain=$maxProgress"
                MyLog.e("meixi", "controlDevice---sendData==$sendData-----fileData==21")
                sendSocket.send(socket, SendDataUtil.sendCommonData(sendData, 21.toByte()), 0, SendDataUtil.getSendDataLength(sendData))

                // A reply is read only when there is exactly one socket; with several devices no
                // event is posted.
                if (socketList?.size == 1) {

                    try {
                        // Waits 200 ms so the device has time to answer before receive is called.
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    val data = sendSocket.receive(socket).toString()
                    MyLog.e("meixi", "controlDevice---data==$data")
                    if (data.length > 0) {
                        // A "close" reply posts nothing here, whereas getCurrentValue deletes the
                        // socket on "close".
                        if (data != "close") {
                            EventBus.getDefault().post(DeviceControlActivityEvent(1, data))
                        }
                    } else {
                        // An empty reply posts state 2, which getEvent shows as a toast.
                        EventBus.getDefault().post(DeviceControlActivityEvent(2, data))
                    }

                }
            }
        }
    }


    private fun saveData() {
        for (socket in socketList.orEmpty()) {
            AppExecutors.getInstance().schedule().execute {
                sendSocket.send(socket, SendDataUtil.sendCommonData("save", 21.toByte()), 0, SendDataUtil.getSendDataLength("save"))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Saving runs every time the activity stops, not only when it is destroyed.
        saveData()
    }

    /**
     * Queries the first socket with an empty payload, waits 500 ms, then reads its reply.
     */
    private fun getCurrentValue() {
        AppExecutors.getInstance().diskIO().execute {
            // get(0) throws if socketList is empty.
            sendSocket.send(socketList?.get(0), SendDataUtil.sendCommonData("", 21.toByte()), 0, SendDataUtil.getSendDataLength(""))
            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            val data = sendSocket.receive(socketList?.get(0)).toString()
            MyLog.e("meixi", "controlDevice---data==$data")
            if (data.length > 0) {
                if (data == "close") {
                    // On "close" the socket is removed from NewSendSocket and a sticky
                    // SocketCloseEvent is posted, so subscribers registered later still receive
                    // it.
                    sendSocket.deleteSocket(socketList?.get(0))
                    EventBus.getDefault().postSticky(SocketCloseEvent(socketList?.get(0)!!))
                } else {
                    EventBus.getDefault().post(DeviceControlActivityEvent(1, data))
                }
            } else {
                EventBus.getDefault().post(DeviceControlActivityEvent(2, data))
            }
        }
    }


    private fun initRes() {

        socketList = ArrayList()
        sendSocket = NewSendSocket.getInstance()


        // A missing extra becomes the text "null" through toString, which getSocketList then
        // treats as one address.
        ip = intent.getStringExtra("ip").toString()
        MyLog.e("meixi", "ip==$ip")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: DeviceControlActivityEvent) {
        when (event.state) {
            2 ->
                RxToast.normal(getString(R.string.Get_brightness), resources.getDrawable(R.drawable.jing))
            3 ->
                RxToast.normal(getString(R.string.Setting_failure), resources.getDrawable(R.drawable.fail_mark))

            1 -> {
                val data = event.data
                // Takes the text after the last '='; a non-numeric value makes toInt throw.
                if (data.contains("BrightnessGain=")) {
                    val pro = data.substring(data.lastIndexOf("=") + 1, data.length)

                    // A value above 100 means super mode: for example 150 opens the switch, pins
                    // the slider at 100 and shows 150 in the label.
                    superSwitch!!.isOpened = pro.toInt() > 100
                    if (pro.toInt() > 100) {
                        seekBar!!.progress = 100
                        tvCurrentValue!!.text = pro
                    } else {
                        // Values up to 100 are rounded to tens like in control, for example 67
                        // becomes 70.
                        val maxProgress = (pro.toInt().toDouble() / 10 + 0.5).toInt() * 10
                        seekBar!!.progress = maxProgress
                        tvCurrentValue!!.text = "$maxProgress"
                    }

                    tvCurrentValue!!.setTextColor(Color.parseColor("#FF9600"))
                }
            }

            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFinishEvent(event: SocketCloseEvent) {
    }


}
