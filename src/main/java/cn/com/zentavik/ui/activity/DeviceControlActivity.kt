/*
 * Drives one setting on one or more networked devices: brightness, angle or the "volume" key,
 * chosen by the controlType intent extra (1, 2 or 3). onCreate reads the extras, resolves one
 * socket per comma-separated IP, sets up the slider and buttons, then asks the first socket for
 * the current value on a background thread. Every slider release, button press or reset converts
 * the slider position into the device's scale and sends it to all sockets. Replies come back as
 * EventBus events handled on the main thread, which move the slider and label. Leaving the screen
 * sends "save" to every socket.
 */
package cn.com.zentavik.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.DeviceControlActivityEvent
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.DeviceControlPresenter
import cn.com.zentavik.presenter.view.DeviceControlView
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil

import java.net.Socket

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_device_control.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter is created here but the device traffic in this class goes straight through the shared
 * NewSendSocket instance.
 */
class DeviceControlActivity : BaseActivity<DeviceControlPresenter>(),DeviceControlView {
    private lateinit var sendSocket: NewSendSocket
    private var screenWidth=0
    /**
     * 1, 2 or 3 selects the title, slider range, command key and file code everywhere below; any
     * other value leaves the slider unconfigured and sends nothing meaningful.
     */
    private var controlType=0
    private var socketList: MutableList<Socket>?=null
    /**
     * Comma-separated list of device IPs taken from the intent; each entry becomes one socket in
     * socketList.
     */
    private var ip="";
    private var totalValue=0
    /**
     * Pixels the value label moves per slider unit, set in initView from screen width and slider
     * max.
     */
    private var moveStep=0f
    override fun getContentViewId(): Int=R.layout.activity_device_control

    override fun initPresenter(): DeviceControlPresenter  {
        mPresenter=DeviceControlPresenter()
        mPresenter.mView=this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before getCurrentValue starts, so the reply event posted from the
        // worker thread cannot arrive before this activity is subscribed.
        EventBus.getDefault().register(this)
        // Order matters: initRes fills ip, sendSocket and socketList, which getSocketList needs;
        // the views must be configured before replies start updating them.
        initRes()
        getSocketList()
        initView()
        getCurrentValue()
    }




    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun getSocketList(){
        // A single IP with no comma still yields one entry, so the list gets at least one socket;
        // a null from getSocket throws here because of the non-null assertion.
        val spiltIpList=ip.split(",")
        for (item in spiltIpList){
            socketList?.add(sendSocket.getSocket(item)!!)
        }
    }

    private fun initView() {
        mtv.init(windowManager)
        mtv.startScroll()
        // Slider ranges: brightness and type 3 use 0..100, angle uses 0..360 with a degree sign on
        // the labels.
        when(controlType){
            1->{
                mActionBar.setTitleText(getString(R.string.set_linuma))
                setVisable(tvUnit,false)
                tvMinValue.text="0"
                tvMaxValue.text="100"
                seekBar.max=100

            }
            2->{
                mActionBar.setTitleText(getString(R.string.set_angle))
                setVisable(tvUnit,true)
                tvMinValue.text="0${'\u00B0'}"
                tvMaxValue.text="360${'\u00B0'}"
                seekBar.max=360
            }
            3->{
                mActionBar.setTitleText(getString(R.string.set_blue))
               setVisable(tvUnit,false)
                tvMinValue.text="0"
                tvMaxValue.text="100"
                seekBar.max=100

            }
        }
        //ivReduce
        ivReduce.onClick {  seekBar.incrementProgressBy(-1);
            var currentValue=0
            when(controlType){
                1->{
                    // Slider percent is scaled to the device's 0..255 range, e.g. progress 40
                    // gives 40*2.55=102.
                    currentValue= (seekBar.progress*2.55).roundToInt()
                }
                2->{
                    // Slider and device angle are offset by half a turn: progress 90 sends 270,
                    // progress 200 sends 20, progress 180 sends 0.
                    currentValue= if(seekBar.progress<180){
                        seekBar.progress+180
                    }else{
                        seekBar.progress-180
                    }
                }
                3->{
                    currentValue=seekBar.progress
                }
            }
            control(currentValue)

        }
        //ivIncrease
        ivIncrease.onClick { seekBar.incrementProgressBy(1);
            var currentValue=0
            when(controlType){
                1->{
                    currentValue= (seekBar.progress*2.55).roundToInt()
                }
                2->{
                    currentValue=if(seekBar.progress<180){
                        seekBar.progress+180
                    }else{
                        seekBar.progress-180
                    }
                }
                3->{
                    currentValue=seekBar.progress
                }
            }
            control(currentValue)
        }
        //tvReset
        tvReset.onClick {
            when(controlType){
                1->{
                    seekBar.progress=100
                    control(255)
                }
                2->{
                    seekBar.progress=180
                    control(0)
                }
                3->{
                    seekBar.progress=50
                    control(50)
                }
            }
        }
        screenWidth=resources.displayMetrics.widthPixels
        totalValue=seekBar.max
        // E.g. a 1080 px wide screen with max 100 gives 1080/100*0.8 = 8.64 px per unit, so
        // progress 50 puts the label's left edge at 432 px.
        moveStep= (screenWidth.toFloat()/totalValue*0.8).toFloat()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) { //此时使文本框随图片一起移动
                // Label is laid out by hand between y 20 and 80, left edge following the thumb,
                // right edge at the screen width.
                tvCurrentValue.layout((progress * moveStep).toInt(), 20, screenWidth, 80)
                tvCurrentValue.text = check(progress)
                tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
            }


            override fun onStartTrackingTouch(p0: SeekBar?) {}
            // Sending only when the drag ends avoids a command for every intermediate position.
            override fun onStopTrackingTouch(p0: SeekBar?) { //滑动结束后发送当前值
                var currentValue=0
                when(controlType){
                    1->{
                        currentValue= (seekBar.progress*2.55).roundToInt()
                    }
                    2->{
                        currentValue=if(seekBar.progress<180){
                            seekBar.progress+180
                        }else{
                            seekBar.progress-180
                        }
                    }
                    3->{
                        currentValue=seekBar.progress
                    }
                }
                control(currentValue)
            }
        })
    }

    /**
     * Label text is the slider's current progress read directly from seekBar; the Log line shows
     * total, progress and max together.
     */
    private fun check(progress: Int): String {
        val i = seekBar.progress
        Log.e("check", "$totalValue，$i，${seekBar.max}")
        return i.toString()
    }

    private fun control(value:Int){
        // One background task per socket, so a slow device does not hold up the others.
        socketList?.forEach { item->
            AppExecutors.getInstance().schedule().execute(Runnable {
                var fileData=0
                var sendData=""
                when(controlType){
                    1->{
                        // File codes 15, 17 and 31 go with the Luminance, Angle and volume keys;
                        // the same pairs are used in saveData and getCurrentValue.
                        fileData=15
                        sendData="Luminance=$value"
                    }
                    2->{
                        fileData=17
                        sendData="Angle=${value}"
                    }
                    3->{
                        fileData=31
                        sendData="volume=$value"
                    }
                }
                MyLog.e("meixi", "controlDevice---sendData==$sendData-----fileData==$fileData")
                // Command length passed to send is computed from the text alone by
                // SendDataUtil.getSendDataLength.
                sendSocket.send(item, SendDataUtil.sendCommonData(sendData,fileData.toByte()),0, SendDataUtil.getSendDataLength(sendData))
                // A reply is read only when exactly one device is controlled; with several sockets
                // the commands are sent without waiting.
                if(socketList?.size==1){
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    //过200ms后再读取
                    val data=sendSocket.receive(item).toString()
                    MyLog.e("meixi", "controlDevice---data==$data")
                    if(data.length>0){
                        if(data!= "close"){
                            EventBus.getDefault().post(DeviceControlActivityEvent(1,data))
                        }
                    }else{
                        EventBus.getDefault().post(DeviceControlActivityEvent(2,data))
                    }
                }


            })
        }
    }
    /**
     * Each device gets the text "save" tagged with the current type's file code, or 0 if
     * controlType is not 1..3.
     */
    private fun saveData(){
        socketList?.forEach { item->
            AppExecutors.getInstance().schedule().execute(Runnable {

                var fileData=when(controlType){
                    1->{
                        15
                    }
                    2->{
                        17
                    }
                    3->{
                        31
                    }
                    else->{
                        0
                    }
                }

                val sendData="save"

                sendSocket.send(item, SendDataUtil.sendCommonData(sendData,fileData.toByte()),0, SendDataUtil.getSendDataLength(sendData))


            })
        }
    }
    /**
     * onStop fires whenever the screen leaves the foreground, so the save request goes out each
     * time, not only on finish.
     */
    override fun onStop() {
        super.onStop()
        saveData()
    }
    private fun getCurrentValue(){

        // Only the first socket is queried; with several IPs the slider shows the first device's
        // value.
        AppExecutors.getInstance().diskIO().execute(Runnable {
            var fileData=0

            var sendData=""
            // Type 3 sets only the file code 31 and keeps the initial sendData.
            when(controlType){
                1->{
                    fileData=15
                    sendData="Luminance="
                }
                2->{
                    fileData=17
                    sendData=" "
                }
                3->{
                    fileData=31
                }
            }
            MyLog.e("meixi", "sendData==$sendData")
            MyLog.e("meixi", "fileData==$fileData")

            MyLog.e("meixi", "socketList.size==${socketList?.size}")
            sendSocket.send(socketList?.get(0), SendDataUtil.sendCommonData(sendData,fileData.toByte()),0, SendDataUtil.getSendDataLength(sendData))
            try {
                // Waits 500 ms before a single receive call, longer than the 200 ms used after set
                // commands.
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            //过500ms后再读取
            val data=sendSocket.receive(socketList?.get(0)).toString()
            MyLog.e("meixi", "controlDevice---data==$data")
            if(data.length>0){
                // A "close" reply removes the socket from NewSendSocket and posts a sticky
                // SocketCloseEvent so subscribers registered later still receive it.
                if(data== "close"){
                    sendSocket.deleteSocket(socketList?.get(0))
                    EventBus.getDefault().postSticky(SocketCloseEvent(socketList?.get(0)!!))
                }else{
                    EventBus.getDefault().post(DeviceControlActivityEvent(1,data))
                }
            }else{
                // Empty reply becomes state 2, which shows the per-type "get failed" toast in
                // getEvent.
                EventBus.getDefault().post(DeviceControlActivityEvent(2,data))
            }
        })

    }

    private fun initRes() {
        socketList= mutableListOf()
        // Defaults to 0 when the extra is missing, which matches none of the handled types.
        controlType=intent.getIntExtra("controlType",0)
        sendSocket=NewSendSocket.getInstance()
        // toString() turns a missing extra into the text "null", which then becomes the single IP
        // entry.
        ip=intent.getStringExtra("ip").toString()
        MyLog.e("meixi", "ip==$ip")
    }


    /**
     * Runs on the main thread regardless of which worker posted, so views can be touched directly;
     * state 1 carries a reply, 2 a read failure, 3 a setting failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(deviceControlActivityEvent: DeviceControlActivityEvent){
        when(deviceControlActivityEvent.state){
            1->{
                var data=deviceControlActivityEvent.data
                when(controlType){
                    1->{
                        if (data.contains("Luminance")) {

                            // Takes everything after the last "=", e.g. "Luminance=102" becomes
                            // "102"; a non-numeric remainder makes toInt throw.
                            data=data.substring(data.lastIndexOf("=") + 1, data.length)
                            // Reverses the 2.55 scaling: 102/2.55 = 40, so the slider returns to
                            // the percent that was sent.
                            var linuma= Math.round(data.toInt() / 2.55f);
                            val valueStr = (linuma).toString()+ ""
                            tvCurrentValue.text = valueStr
                            tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                            seekBar.progress=linuma;
                        }
                    }
                    2->{
                        if (data.contains("Angle")) {
                            data=data.substring(data.lastIndexOf("=") + 1, data.length)
                            var anlge = data.toInt()

                            // Undoes the half-turn offset: device 270 shows 90, device 20 shows
                            // 200; device 180 shows 360 only if the slider already sat at 360,
                            // otherwise 0.
                            if(anlge in 0..360){
                                if (anlge < 180) {
                                    anlge += 180
                                } else if(anlge==180&&seekBar.progress==360){
                                    anlge = 360
                                }  else {
                                    anlge -= 180
                                }
                                val valueStr = (anlge).toString()+ ""
                                seekBar.progress=anlge
                                tvCurrentValue.text = valueStr
                                tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                            }else{
                                // Out-of-range angles leave the slider unchanged and show a
                                // centred toast with an image inserted before its text.
                                val toast = Toast.makeText(application, R.string.noUseing, Toast.LENGTH_SHORT)
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                val toastView = toast.view as LinearLayout?
                                val imageView = ImageView(application.applicationContext)
                                imageView.setImageResource(R.drawable.jing)
                                toastView!!.addView(imageView, 0)
                                toast.show()
                            }

                        }
                    }
                    3->{
                        if (data.contains("volume")) {
                            data=data.substring(data.lastIndexOf("=") + 1, data.length)
                            tvCurrentValue.text = data
                            tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                            // Type 3 replies are already in slider units, so they are shown and
                            // applied unscaled.
                            seekBar.progress=data.toInt()

                        }
                    }
                }
            }
            2->{
                when(controlType){
                    1->{
                        RxToast.normal(getString(R.string.Get_brightness), resources.getDrawable(R.drawable.jing))
                    }
                    2->{
                        RxToast.normal(getString(R.string.Get_anglefailure), resources.getDrawable(R.drawable.jing))
                    }
                    3->{
                        RxToast.normal(getString(R.string.get_blue_fail), resources.getDrawable(R.drawable.jing))
                    }
                }

            }
            3->{
                RxToast.normal(getString(R.string.Setting_failure), resources.getDrawable(R.drawable.fail_mark))
            }
        }
    }
    /**
     * Sticky delivery means a SocketCloseEvent posted before registration is still handed over on
     * registering; the handler body takes no action.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {
    }
}
