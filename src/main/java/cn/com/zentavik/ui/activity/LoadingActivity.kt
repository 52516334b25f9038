/*
 * Shows a splash screen that refreshes the cached loading image URL and, after one second, opens
 * MainActivity and finishes. initRes reads the cached URL and builds the handler and runnable;
 * onCreate then requests the image through the presenter and schedules the runnable. initRes must
 * run first because mHandler and runnable are lateinit. onLoadImg stores any returned URL under
 * "load_img" for the next launch, and onDestroy removes a runnable that is still pending.
 */
package cn.com.zentavik.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.LoadImgInfo
import cn.com.zentavik.presenter.CommonRequestApi
import cn.com.zentavik.presenter.LoadingPresenter
import cn.com.zentavik.presenter.view.LoadingView
import cn.com.zentavik.utils.CommonRequestUtil
import cn.com.zentavik.utils.IsInternet
import cn.com.zentavik.utils.LanguageUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.PingUtils
import cn.com.zentavik.utils.UserSPUtils

class LoadingActivity : BaseActivity<LoadingPresenter>(), LoadingView {


    /**
     * The Retrofit service is created when the activity object is constructed, before onCreate.
     */
    val createRequest: CommonRequestApi = CommonRequestUtil.getRetrofit().create(CommonRequestApi::class.java)
    private lateinit var mHandler: Handler

    private lateinit var runnable: Runnable


    private var isShowDialog: Boolean = false


    private var url : String = ""
    private var dialog: AlertDialog? = null



    override fun getContentViewId(): Int = R.layout.activity_loading

    override fun initPresenter(): LoadingPresenter {
        mPresenter = LoadingPresenter()
        mPresenter!!.mView = this
        return mPresenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        mPresenter!!.getImg()
        mHandler.postDelayed(runnable, 1000)

    }

    /**
     * Returns true for exactly the four firmware names matched by isActiveDevice.
     */
    private fun isNeedUpdate(s: String): Boolean {
        return isActiveDevice(s)
    }
    private fun isActiveDevice(s: String): Boolean {
        return s == "FirmwareZ3_480" || s == "FirmwareZ6H" || s == "FirmwareZ7H" || s == "Firmware2020"
    }

    /**
     * Maps a firmware name to a model code; any unknown name falls back to "z5s", the same code as
     * "Firmware2020".
     */
    private fun getModelByName(s: String): String {
        return when (s) {
            "FirmwareZ3_480" -> "z3h"
            "FirmwareZ6H" -> "z6h"
            "FirmwareZ7H" -> "z7h"
            "Firmware2020" -> "z5s"
            else -> "z5s"
        }
    }


    private fun initRes() {
        url = UserSPUtils.getString("load_img")
        MyLog.e("meixi", "url==$url")
        // Created in onCreate on the main thread, so the runnable also runs on the main thread.
        mHandler = Handler()

        runnable = Runnable {
            MyLog.e("meixi", "runnable")
            val pingUtils = PingUtils()
            try {
                // If any call in this block throws, the catch still starts MainActivity and
                // finishes, so the splash moves on either way.
                pingUtils.executeCommand("www.baidu.com", 1000)
                val intent = Intent(this@LoadingActivity, MainActivity::class.java)
                if (UserSPUtils.getBoolean("isAutoLogin")) {
                    IsInternet.isNetworkAvalible(this@LoadingActivity)
                }
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                startActivity(Intent(this@LoadingActivity, MainActivity::class.java))
                finish()
            }

        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the delayed runnable so it cannot start MainActivity after this activity is
        // destroyed within the first second.
        mHandler.removeCallbacks(runnable)
    }

    private fun defaultLanguage() {
        LanguageUtil.setLanguage(UserSPUtils.getString("current_language"))
    }

    override fun onLoadImg(baseResp : BaseResp<LoadImgInfo>) {
        val loadImgInfo  = baseResp.data
        // When data is null, the cached URL and the stored "load_img" value stay unchanged.
        if(loadImgInfo != null){
            url ="${loadImgInfo.url}"
            MyLog.e("meixi","onLoadImg url==$url")
            UserSPUtils.putString("load_img",url)
        }
    }



}
