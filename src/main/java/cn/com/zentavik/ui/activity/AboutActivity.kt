/*
 * Shows the app's version and lets the user choose between an FTP and an HTTP mode, saved as the
 * boolean preference "IsFTPCloud". onCreate runs initRes and then initView. initView reads the
 * saved flag to draw the two-button switch and wires both buttons so that each click updates the
 * switch and the preference together. The activity can also open an app-store details page for a
 * package.
 */
package cn.com.zentavik.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.AboutPresenter
import cn.com.zentavik.presenter.view.AboutView
import cn.com.zentavik.utils.APKVersionCodeUtils
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SystemUtil
import cn.com.zentavik.utils.UserSPUtils
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<AboutPresenter>(), AboutView {

    override fun getContentViewId() = R.layout.activity_about

    // The presenter gets this activity as its view, so its callbacks arrive through the AboutView
    // methods.
    override fun initPresenter(): AboutPresenter {
        mPresenter = AboutPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    private fun initRes() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
    }

    private fun initView() {
        // The version name gets a "V" prefix, so "1.2.3" is shown as "V1.2.3".
        tvVersion.text = "V${APKVersionCodeUtils.getVerName(this)}"
        val flavorName = APKVersionCodeUtils.getAppProcessName(this)
        MyLog.e("meixi", "appid==" + flavorName)
        // The switch is drawn from the stored flag before the click handlers are attached, so the
        // screen opens in the saved state.
        showIsUserFTPNetwork(UserSPUtils.getBoolean("IsFTPCloud"))
        tv_ftp.onClick {
            showIsUserFTPNetwork(true)
            UserSPUtils.putBoolean("IsFTPCloud", true)
        }
        tv_http.onClick {
            showIsUserFTPNetwork(false)
            UserSPUtils.putBoolean("IsFTPCloud", false)
        }
    }

    // true gives FTP the selected background and white text and HTTP the normal background and
    // orange text, and false does the reverse, so only one button ever looks selected.
    private fun showIsUserFTPNetwork(bool: Boolean) {
        if (bool) {
            tv_ftp.setBackgroundResource(R.drawable.switch_select)
            tv_ftp.setTextColor(resources.getColor(R.color.white))
            tv_http.setBackgroundResource(R.drawable.switch_normal)
            tv_http.setTextColor(resources.getColor(R.color.orange_main))
        } else {
            tv_ftp.setBackgroundResource(R.drawable.switch_normal)
            tv_ftp.setTextColor(resources.getColor(R.color.orange_main))
            tv_http.setBackgroundResource(R.drawable.switch_select)
            tv_http.setTextColor(resources.getColor(R.color.white))
        }
    }

    fun launchAppDetail(appPkg: String, marketPkg: String?) {

        try {
            // An empty package name returns at once and no intent is sent.
            if (TextUtils.isEmpty(appPkg)) return;
            val uri = Uri.parse("market://details?id=" + appPkg)
            var intent = Intent(Intent.ACTION_VIEW, uri)
            // When marketPkg is non-empty, only that store app may handle the intent; otherwise
            // the system picks any app that handles market URIs.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (e: Exception) {
            // If no app can handle the intent, startActivity throws and this toast asks the user
            // to install a store. The message depends on whether the process name matches this one
            // value and whether the reported brand is exactly "Huawei".
            if (APKVersionCodeUtils.getAppProcessName(this) == "com.zxb.yf") {
                if (SystemUtil.getDeviceBrand() == "Huawei")
                    RxToast.normal("请先下载华为应用市场！")
                else
                    RxToast.normal("请先下载360手机助手！")
            } else
                RxToast.normal("请先下载Google Play！")
            e.printStackTrace()
        }
    }
}
