/*
 * Lets the user download an update file for one of many listed models over FTP. In onCreate each
 * label gets the same leading icon, and each row's button calls down with a mode name. down pings
 * an outside host on the executor, then back on the UI thread either starts ftpDownLoad or shows a
 * no-network toast. ftpDownLoad shows the loading indicator and runs the FTP download on the
 * executor, with an UpdateBinDownListener posting Messages to handler. handler hides the indicator
 * and shows a toast for each message code, and code 5 carries progress in pro.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.UpdateBinPresenter
import cn.com.zentavik.presenter.view.UpdateBinView
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FTP
import cn.com.zentavik.utils.IsInternet
import cn.com.zentavik.utils.PingUtils
import cn.com.zentavik.utils.RxToast
import kotlinx.android.synthetic.main.activity_update_main.*

class UpdateBinActivity: BaseActivity<UpdateBinPresenter>(), UpdateBinView{

    //连接外网工具类
    val pingUtils = PingUtils()
    // Last progress value received in a code-5 message; a value of exactly 111 makes the handler
    // hide the loading indicator and show the network-failure toast.
    var pro: Int = 0
    override fun getContentViewId(): Int = R.layout.activity_update_main

    // Links presenter and view both ways: the presenter keeps this activity as mView, and the same
    // instance is stored in mPresenter and returned.
    override fun initPresenter(): UpdateBinPresenter {
        mPresenter = UpdateBinPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view properties used below look views up in the current content view, so
        // the layout must be set before they are touched.
        setContentView(R.layout.activity_update_main)


        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so the icon sits
        // left of the text at its own size, and compoundDrawablePadding puts 30 px between icon
        // and text; every label below repeats this pair.
        Z2_2020Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z2_2020Name.compoundDrawablePadding = 30
        Z2_K42Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z2_K42Name.compoundDrawablePadding = 30
        Z3SName.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z3SName.compoundDrawablePadding = 30
        Z3HName.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z3HName.compoundDrawablePadding = 30
        Z3H2Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z3H2Name.compoundDrawablePadding = 30
        Z32020Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z32020Name.compoundDrawablePadding = 30
        Z32021Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z32021Name.compoundDrawablePadding = 30
        K65Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        K65Name.compoundDrawablePadding = 30
        Z4Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z4Name.compoundDrawablePadding = 30
        Z5Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z5Name.compoundDrawablePadding = 30
        Z5HName.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z5HName.compoundDrawablePadding = 30
        Z5SName.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z5SName.compoundDrawablePadding = 30
        Z6Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z6Name.compoundDrawablePadding = 30
        Z6HName.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z6HName.compoundDrawablePadding = 30
        Z62020Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z62020Name.compoundDrawablePadding = 30
        Z7Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z7Name.compoundDrawablePadding = 30
        Z7HName.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z7HName.compoundDrawablePadding = 30
        Z72020Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z72020Name.compoundDrawablePadding = 30
        Z8Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z8Name.compoundDrawablePadding = 30
        Z8H2Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z8H2Name.compoundDrawablePadding = 30
        Z200Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        Z200Name.compoundDrawablePadding = 30
        K300Name.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.downing_picture), null,
                null, null)
        K300Name.compoundDrawablePadding = 30


        // The string passed to down is handed unchanged to FTP.downloadSingleFile, so buttons
        // given the same mode name, such as the many "z5s" ones, request the same file.
        onClick(Z2_2020_UpdateFile) {
            down("z5s")
        }
        onClick(Z2_K42_UpdateFile) {
            down("z5s")
        }
        onClick(Z3_UpdateFile) {
            down("z3")
        }
        onClick(Z3H_UpdateFile) {
            down("z3h")
        }
        onClick(Z3H2_UpdateFile) {
            down("z5s")
        }
        onClick(Z3_2020_UpdateFile) {
            down("z5s")
        }
        onClick(Z3_2021_UpdateFile) {
            down("z5s")
        }
        onClick(K65_UpdateFile) {
            down("z5s")
        }
        onClick(Z4_UpdateFile) {
            down("z5s")
        }
        onClick(Z5_UpdateFile) {
            down("z5s")
        }
        onClick(Z5H_UpdateFile) {
            down("z3h")
        }
        onClick(Z5S_UpdateFile) {
            down("z5s")
        }
        onClick(Z6_UpdateFile) {
            down("z6")
        }
        onClick(Z6H_UpdateFile) {
            down("z6h")
        }
        onClick(Z6_2020_UpdateFile) {
            down("z5s")
        }
        onClick(Z7_UpdateFile) {
            down("z7")
        }
        onClick(Z7H_UpdateFile) {
            down("z7h")
        }
        onClick(Z72020_UpdateFile) {
            down("z5s")
        }
        onClick(Z8_UpdateFile) {
            down("z3h")
        }
        onClick(Z8H2_UpdateFile) {
            down("z5s")
        }
        onClick(Z200_UpdateFile) {
            down("z5s")
        }
        onClick(K300_UpdateFile) {
            down("z5s")
        }


    }

    // Two-stage hop: background thread for the ping, UI thread for the decision and the loading
    // indicator, then background again in ftpDownLoad for the transfer.
    private fun down(modeName: String) {
        // The ping runs on the executor, off the main thread, before any loading
        // indicator is shown.
        AppExecutors.getInstance().schedule().execute {
            // Any exception from the ping becomes -1, which is neither 0 nor 1, so a failed ping
            // always ends in the no-network toast rather than a crash on the executor thread.
            var value: Int
            try {
                value = pingUtils.executeCommand("www.baidu.com", 1000)
            } catch (e: Exception) {
                value = -1
            }
            runOnUiThread {
                // A screen closed during the ping starts no download.
                if (isFinishing || isDestroyed) return@runOnUiThread
                // Both checks must pass: the device must report a network and the ping must return
                // 0 or 1; for example, value 2 with the network up still shows the no-network
                // toast.
                if (IsInternet.isNetworkAvalible(this) && (value == 0 || value == 1)) {
                    ftpDownLoad(modeName);

                } else {
                    var tip:String = getString(R.string.no_network)
                    RxToast.normal(tip,resources.getDrawable(R.drawable.jing))
                }
            }
        }
    }

    //FTP下载
    private fun ftpDownLoad(modeName: String) {
        // Called on the UI thread, so the indicator appears before the transfer is queued; only
        // the handler's codes 1 to 4, or progress 111, hide it again.
        showLoading()
        AppExecutors.getInstance().schedule().execute {
            // The listener gets this activity so its callbacks can reach handler, which keeps
            // toast and indicator changes off whatever thread the FTP code calls back on.
            FTP.getInstance(this)
                    .downloadSingleFile(modeName,UpdateBinDownListener(this))
        }
    }

    //更新UI的handler
    internal val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Codes: 1 download succeeded, 2 save failed, 3 download started, 4 file already
            // exists, 5 progress update; any other code is ignored.
            when (msg.what) {
                1 -> {
                    hideLoading()
                    var tip:String = getString(R.string.success_downing)
                    RxToast.normal(tip, resources.getDrawable(R.drawable.yes))
                }
                2 -> {
                    hideLoading()
                    var tip:String = getString(R.string.save_Fail)
                    RxToast.normal(tip, resources.getDrawable(R.drawable.yes))
                }
                3 -> {
                    hideLoading()
                    var tip:String = getString(R.string.start_down)
                    RxToast.normal(tip, resources.getDrawable(R.drawable.yes))}
                4 ->{
                    hideLoading()
                    var tip:String = getString(R.string.file_already_exist)
                    RxToast.normal(tip, resources.getDrawable(R.drawable.yes))
                }
                //刷新进度
                5 -> {
                    // getInt returns 0 when "pro" is absent, so a code-5 message without data only
                    // resets pro to 0 and shows nothing.
                    val data: Bundle = msg.getData()
                    pro = data.getInt("pro")
                    // Ordinary progress values only update pro; for example, 40 changes nothing on
                    // screen, while 111 ends the wait with a failure toast.
                    if (pro == 111) {
                        hideLoading()
                        var tip:String = getString(R.string.network_fail)
                        RxToast.normal(tip)
                    }
                }
                else -> {
                }
            }
        }
    }


}
