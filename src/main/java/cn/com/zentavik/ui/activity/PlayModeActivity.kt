/*
 * Lets the user switch one or more devices between single-screen and splicing play mode, and
 * choose a splicing group from A to O. On create it reads a comma-separated ip list and a hardware
 * version from the intent, and gets one socket per ip from the NewSendSocket singleton. It then
 * asks the first socket for the current mode on a background executor. The &-separated reply is
 * parsed on the UI thread into currentPlayMode and currentGroup, which decide the highlighted
 * button and the selected grid cell. Choosing a mode sends it to every socket and redraws at once,
 * and onStop sends a save command to every socket.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.SocketCloseEvent
import cn.com.zentavik.bean.info.PlayModeInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.isNewDevice
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.PlayModePresenter
import cn.com.zentavik.presenter.view.PlayModeView
import cn.com.zentavik.ui.adapter.PlayModeAdapter
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.SendDataUtil
import java.net.Socket
import kotlinx.android.synthetic.main.activity_play_mode.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 播放模式界面
 */
class PlayModeActivity : BaseActivity<PlayModePresenter>(), PlayModeView {

    private var currentPlayMode = "0" //0 单屏 1 拼接
    /**
     * Holds a group id from "0" to "14", matching both a PlayModeInfo id and its grid position.
     */
    private var currentGroup = "0" //拼接时组别

    /**
     * Filled once by initGroupData; only the isSelect flags change afterwards.
     */
    private var mData: MutableList<PlayModeInfo>? = null
    private var mAdapter: PlayModeAdapter? = null

    private var sendSocket: NewSendSocket? = null
    /**
     * One socket per ip, in the order the ips appear; only index 0 is queried for the current
     * mode.
     */
    private var socketList: MutableList<Socket>? = null
    private var ip = ""
    private var hardVersion = ""


    override fun getContentViewId(): Int {
        return R.layout.activity_play_mode
    }

    override fun initPresenter(): PlayModePresenter {
        // The presenter is given this activity as its view before it is returned to the base
        // class.
        mPresenter = PlayModePresenter().apply { mView = this@PlayModeActivity }
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Order matters: initRes must create the lists and read the extras before initView binds
        // the adapter and getSocketList splits ip, and socketList[0] must exist before
        // getCurrentPlayMode runs.
        initRes()
        initView()
        getSocketList()
        initGroupData()
        is2020Show()
        getCurrentPlayMode()
    }

    private fun getSocketList() {
        ip.split(",").forEach {
            // Each comma-separated part gives one entry, so "a,b" yields two sockets; the !!
            // throws if getSocket returns null.
            socketList?.add(sendSocket?.getSocket(it)!!)
        }
    }

    private fun initGroupData() {
        // Adds fifteen entries labelled A to O with ids "0" to "14", with A marked as the default;
        // list position equals id, which the grid click handler relies on.
        mData?.add(
            PlayModeInfo(
                "A " + getString(R.string.play_mode_group_text) + "(" + getString(
                    R.string.common_default
                ) + ")", "0", false
            )
        )
        mData?.add(PlayModeInfo("B " + getString(R.string.play_mode_group_text), "1", false))
        mData?.add(PlayModeInfo("C " + getString(R.string.play_mode_group_text), "2", false))
        mData?.add(PlayModeInfo("D " + getString(R.string.play_mode_group_text), "3", false))
        mData?.add(PlayModeInfo("E " + getString(R.string.play_mode_group_text), "4", false))
        mData?.add(PlayModeInfo("F " + getString(R.string.play_mode_group_text), "5", false))
        mData?.add(PlayModeInfo("G " + getString(R.string.play_mode_group_text), "6", false))
        mData?.add(PlayModeInfo("H " + getString(R.string.play_mode_group_text), "7", false))
        mData?.add(PlayModeInfo("I " + getString(R.string.play_mode_group_text), "8", false))
        mData?.add(PlayModeInfo("J " + getString(R.string.play_mode_group_text), "9", false))
        mData?.add(PlayModeInfo("K " + getString(R.string.play_mode_group_text), "10", false))
        mData?.add(PlayModeInfo("L " + getString(R.string.play_mode_group_text), "11", false))
        mData?.add(PlayModeInfo("M " + getString(R.string.play_mode_group_text), "12", false))
        mData?.add(PlayModeInfo("N " + getString(R.string.play_mode_group_text), "13", false))
        mData?.add(PlayModeInfo("O " + getString(R.string.play_mode_group_text), "14", false))
    }

    private fun initView() {
        mRecyclerView.adapter = mAdapter
        // Three columns, so the fifteen groups form five rows.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)

        // Single mode always sends group "0", while splicing reuses the last known group.
        tvSingleMode.onClick { setPlayMode("0", "0") }
        tvSplicingMode.onClick { setPlayMode("1", currentGroup) }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            currentGroup = position.toString()
            setPlayMode("1", currentGroup)
        }
    }

    private fun initRes() {

        mAdapter = PlayModeAdapter()
        mData = mutableListOf()

        sendSocket = NewSendSocket.getInstance()
        socketList = mutableListOf()

        // A missing extra comes back as null, and toString turns it into the text "null".
        ip = intent.getStringExtra("ip").toString()
        hardVersion = intent.getStringExtra("hardVersion").toString()
    }

    /***
     * 2020新设备展示
     */
    private fun is2020Show() {
        // hardVersion must parse as an integer, otherwise parseInt throws NumberFormatException,
        // including for the text "null".
        var deviceModel = getDeviceModel(Integer.parseInt(hardVersion))
        val is2020 = isNewDevice(deviceModel)
        // The current-model row, set label and selection area are shown only when isNewDevice
        // reports true.
        llCurrentModel.setVisable(is2020)
        tvSet.setVisable(is2020)
        llSelect.setVisable(is2020)
    }

    private fun showSingleMode() {
        // Reapplies the model-based visibility on each redraw, so llSelect stays hidden for
        // devices that are not new.
        is2020Show()
        tvCurrentMode.text = getString(R.string.single_play_mode)
        tvNotice.setVisable(false)
        mRecyclerView.setVisable(false)
        tvSingleMode.setBackgroundResource(R.drawable.shape_orange_solid)
        tvSingleMode.setTextColor(resources.getColor(R.color.white))
        tvSplicingMode.setBackgroundResource(R.drawable.shape_orange_stroke)
        tvSplicingMode.setTextColor(resources.getColor(R.color.orange_main))
    }

    private fun showSplicingMode() {
        is2020Show()
        tvCurrentMode.text = getString(R.string.splicing_play_mode)
        tvNotice.setVisable(true)
        mRecyclerView.setVisable(true)
        tvSingleMode.setBackgroundResource(R.drawable.shape_orange_stroke)
        tvSingleMode.setTextColor(resources.getColor(R.color.orange_main))
        tvSplicingMode.setBackgroundResource(R.drawable.shape_orange_solid)
        tvSplicingMode.setTextColor(resources.getColor(R.color.white))
    }

    private fun getCurrentPlayMode() {
        showLoading()
        // Command byte 23 is sent to the first socket only, and the reply is awaited off the main
        // thread.
        AppExecutors.getInstance().schedule().execute {
            sendSocket?.send(
                socketList?.get(0),
                SendDataUtil.sendCommonData(23.toByte()),
                0,
                SendDataUtil.sendDataNormalLength
            )
            // Polls receive until it yields non-empty text; the text "close" means the link
            // dropped, so the socket is removed and a sticky SocketCloseEvent is posted.
            do {
                val data = sendSocket?.receive(socketList?.get(0)).toString()
                MyLog.e("devlog", "getCurrentPlayMode---data==$data")
                if (data.isNotEmpty()) {
                    if ("close" == data) { //连接断开
                        sendSocket?.deleteSocket(socketList?.get(0))
                        EventBus.getDefault().postSticky(SocketCloseEvent(socketList?.get(0)!!))
                        runOnUiThread { hideLoading() }
                    } else {
                        // Parsing updates views, so it is posted to the UI thread.
                        runOnUiThread { showContent(data) }
                    }

                    break
                }
            } while (true)
        }

    }

    /**
     * Example: "PlayMode=01&Class=3" gives playMode "01", trimmed to its last character "1", and
     * group "3", so splicing mode is shown with D selected.
     */
    private fun showContent(data: String) {
        hideLoading()
        if (data.isNotEmpty()) {
            val resultArray = data.split("&")
            resultArray.forEach { array ->
                if (array.contains("PlayMode")) {
                    // If a part has no '=', indexOf returns -1 and the whole part is taken.
                    val playMode = array.substring(array.indexOf("=") + 1)
                    currentPlayMode = if (playMode.length > 1)
                        playMode.substring(playMode.length - 1)
                    else playMode
                }
                if (array.contains("Class")) {
                    val group = array.substring(array.indexOf("=") + 1)
                    MyLog.e("devlog", "Class==$group")
                    // A Class value that itself holds "PlayMode=" is ignored, and the previous
                    // group is kept.
                    if (!group.contains("PlayMode=")) {
                        currentGroup = group
                    }
                }
            }

            MyLog.e("devlog", "currentPlayMode==$currentPlayMode")
            MyLog.e("devlog", "currentGroup==$currentGroup")

            // Any value other than "0" is shown as splicing.
            if (currentPlayMode == "0") {
                showSingleMode()
            } else {
                showSplicingMode()
                mData?.forEach {
                    it.isSelect = it.id == currentGroup
                }
                refreshPlayMode()
            }

        }
    }

    private fun setPlayMode(playMode: String, group: String) {
        showLoading()
        var currentMode = ""
        if (playMode == "0") {
            // Single mode builds "PlayMode=0&Class=0" whatever group is passed; splicing builds
            // "PlayMode=1&Class=<group>".
            currentMode = "PlayMode=$playMode&Class=$playMode"
        } else {
            currentMode = "PlayMode=$playMode&Class=$group"
        }
        MyLog.e("devlog", "currentMode==$currentMode")
        // One executor task per socket, so sends to different devices run independently and in no
        // set order.
        socketList?.forEach {
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(
                    it,
                    SendDataUtil.sendCommonData(currentMode, 23.toByte()),
                    0,
                    SendDataUtil.getSendDataLength(SendDataUtil.getPlayModeData(playMode, group))
                )
            }
        }
        // The loading view is hidden straight after scheduling; the UI below does not wait for any
        // device reply.
        hideLoading()
        if (playMode == "0") {
            showSingleMode()
        } else {
            showSplicingMode()
            mData?.forEach {
                it.isSelect = it.id == group
            }
            refreshPlayMode()
        }
    }

    override fun onStop() {
        super.onStop()
        // Every time the screen leaves the foreground, a "save" command goes to every socket.
        saveData()
    }

    private fun saveData() {
        socketList?.forEach { socket->
            AppExecutors.getInstance().schedule().execute {
                sendSocket?.send(
                    socket,
                    SendDataUtil.sendCommonData("save", 23.toByte()),
                    0,
                    SendDataUtil.getSendDataLength("save")
                )
            }
        }
    }

    private fun refreshPlayMode() {
        // Passes the same list again, then notifies, so the changed isSelect flags are redrawn.
        mAdapter?.setNewInstance(mData)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFinishEvent(socketCloseEvent: SocketCloseEvent) {

    }
}
