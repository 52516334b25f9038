/*
 * Connects to a device over its hotspot socket, shows the device's name, MAC and versions, and
 * runs a ping test that is graded pass or fail. On each resume a background task opens or reuses a
 * socket to port 9910, sends a request, and reads until a non-empty reply arrives. It posts that
 * reply as a LocalDeviceEvent, which getLocalDevice parses on the main thread. The start button
 * hides itself and runs the ping on another executor, and getPingEvent restores the button and
 * grades the average time.
 */
package cn.com.zentavik.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.event.LocalDeviceEvent
import cn.com.zentavik.bean.event.PingEvent
import cn.com.zentavik.bean.info.CommonDeviceInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.PingUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SendDataUtil

import java.net.Socket

import kotlinx.android.synthetic.main.activity_test_wifi.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestWifiActivity : BaseActivity<BasePresenter<BaseView>>() {
    override fun getContentViewId(): Int = R.layout.activity_test_wifi

    override fun initPresenter(): BasePresenter<BaseView> {
        mPresenter = BasePresenter()
        mPresenter.mView = this
        return mPresenter
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before onResume starts the socket task, so the posted
        // LocalDeviceEvent has a subscriber.
        EventBus.getDefault().register(this)
        initRes()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen queries the device again over the
        // same socket.
        getSingleSocket()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        btStart.onClick {
            startTest()
        }
    }

    private fun startTest() {
        // The button stays hidden, blocking a second test, until getPingEvent shows it again.
        setVisable(btStart,false)
        setVisable(pbWifi,true)
        AppExecutors.getInstance().schedule().execute {
            pingUtils.executeCommand1(10000)
        }
    }


    private fun getSingleSocket() {
        // The panel stays hidden until getLocalDevice fills it from a valid reply.
        setVisable(llDeviceInfo,false)
        AppExecutors.getInstance().localNetWorkIO().execute {
            try {
                // The socket is created once and kept across resumes; only the connection state is
                // checked again each time.
                if (singleSocket == null) {
                    singleSocket = Socket(NewSendSocket.HOTSPOT_IP, 9910)
                }

                var connect: Boolean? = sendSocket?.isConnect(singleSocket)
                if (!connect!!) {
                    connect = sendSocket?.connect(singleSocket, NewSendSocket.HOTSPOT_IP)
                }
                if (connect!!) {
                    // Sends the bytes from sendCommonData(1), offset 0 and length 7.
                    sendSocket?.send(singleSocket, SendDataUtil.sendCommonData(1), 0, 7)
                    try {
                        // Gives the device time to answer before the first read.
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    // wait until the device answers with non-empty data
                    var data: String? = null
                    // Keeps reading on this background thread until a non-empty string arrives.
                    do {
                        data = sendSocket?.receive(singleSocket)
                        MyLog.e("devlog", "data==$data")
                    } while (data!!.isEmpty())

                    // Stores the socket in NewSendSocket under HOTSPOT_IP before the event is
                    // posted.
                    sendSocket?.setSocket(NewSendSocket.HOTSPOT_IP, singleSocket)
                    // Posted from a background thread; ThreadMode.MAIN delivers it to
                    // getLocalDevice on the UI thread.
                    EventBus.getDefault().post(LocalDeviceEvent(data, NewSendSocket.HOTSPOT_IP, singleSocket!!))
                }
            } catch (e: Exception) {
                MyLog.e("devlog", "getSingleSocket error==${e.message}")
                e.printStackTrace()
                RxToast.normal("连接失败!")
            }
        }
    }
    private var sendSocket: NewSendSocket? =NewSendSocket.getInstance()
    private var singleSocket:Socket? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocalDevice(localDeviceEvent: LocalDeviceEvent) {
        //解析数据
        val recData = localDeviceEvent.data.trim()
        val datas: Array<String>
        if (recData.isNotEmpty()) {
            // A "close" reply leaves the panel hidden.
            if (recData == "close") return
            // The reply is a list of key=value items joined by '&'; each value is the text after
            // the first '='.
            datas = recData.split("&").toTypedArray()
            // 设备基本信息
            val info = CommonDeviceInfo()
            for (`as` in datas.indices){
                val item = datas[`as`]
                if (item.contains("DeviceMacAdd")) {                         //相同mac
                    info.mac = item.substring(item.indexOf("=") + 1)
                    info.deviceMacAdd = item.substring(item.indexOf("=") + 1)
                    info.original_Macname = item.substring(item.indexOf("=") + 1)
                }
                if (item.contains("DisplayImageId")) {
                    info.displayImageId = item.substring(item.indexOf("=") + 1)
                }
                if (item.startsWith("HardVersion")) {
                    info.hardVersion=item.substring(item.indexOf("=") + 1)
                }
                // startsWith keeps HardVersion items out of version, and a file name holding
                // "Power" or "sdcard" out of those fields; the other checks use contains, so one
                // item can set several fields.
                if (item.startsWith("Version")) {
                    info.version=item.substring(item.indexOf("=") + 1)
                }
                if (item.contains("StatusCode")) {
                    info.beingShown=item.substring(item.indexOf("=") + 1)
                }
                if (item.startsWith("Power")) {              //电池电量
                    info.power=item.substring(item.indexOf("=") + 1)
                }
                if (item.contains("DeviceName")) {
                    // Drops the value's last character, for example "DeviceName=Box1;" gives
                    // "Box1".
                    info.deviceName=item.substring(item.indexOf("=") + 1).substring(0,item.substring(item.indexOf("=") + 1).length-1)
                }
                // Every item that does not start with sdcard sets "1", so after
                // "sdcard=0&Power=80" the field is "1".
                if (item.startsWith("sdcard")) {
                    info.sdcard = item.substring(item.indexOf("=") + 1)
                }else{
                    info.sdcard = "1"
                }

            }
            tvName.text=info.deviceName
            tvState.text=info.deviceMacAdd
            // For example, version "2.1" and hardVersion "3" show as "2.1-3".
            tvVersion.text=info.version+"-"+info.hardVersion
            setVisable(llDeviceInfo,true)
        }
    }

    private val pingUtils=PingUtils()
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPingEvent(pingEvent: PingEvent){
        setVisable(btStart,true)
        setVisable(pbWifi,false)
        tvPing.text=pingEvent.info
        // Takes the next-to-last space-separated token. For "rtt min/avg/max/mdev =
        // 10.1/20.5/30.2/4.0 ms" that is "10.1/20.5/30.2/4.0".
        val str: String = pingEvent.info.split(" ")[pingEvent.info.split(" ").size - 2]
        MyLog.e("devlog","result=="+str)
        // With no '/' in the token, the result text keeps its previous value.
        if (str.contains("/")) {
            // Index 1 is the second number, 20.5 in that example, which passes because it is below
            // 70.
            val b = str.split("/")[1].toDouble() < 70
            if (b){
                tvResult.text="结果：通过"
                tvResult.setTextColor(Color.GREEN)
            }else{
                tvResult.text="结果：不通过"
                tvResult.setTextColor(Color.RED)
            }
        }
    }

    /**
     * Empty; onCreate calls it before initView.
     */
    private fun initRes() {

    }
}
