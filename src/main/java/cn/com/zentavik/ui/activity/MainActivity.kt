/*
 * Hosts two fragments in one container, switches between them by radio selection, and can sign in
 * automatically at start. onCreate registers with EventBus, then initRes reuses any restored
 * fragments and shows the one picked by the "currentFragment" intent extra, and initView attaches
 * the listeners. With auto-login on, the presenter fetches a public key, and getLoginKey encrypts
 * the stored password, hex-encodes it and calls login. The login callback saves advertiser fields,
 * and onDestroy unregisters and clears the socket in the background.
 */
package cn.com.zentavik.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.LogoutEvent
import cn.com.zentavik.bean.info.AppVersionInfo
import cn.com.zentavik.bean.info.GetLoginKeyInfo
import cn.com.zentavik.bean.info.LoginInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.MainPresenter
import cn.com.zentavik.presenter.view.MainView
import cn.com.zentavik.ui.fragment.InternetFragment
import cn.com.zentavik.ui.fragment.LocalFragment
import cn.com.zentavik.utils.APKVersionCodeUtils
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.NewSendSocket
import cn.com.zentavik.utils.RSAUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity<MainPresenter>(),MainView {

    /**
     * Null until initRes finds a restored instance or changeFragment creates one, so each kind is
     * added to the container at most once.
     */
    private var localFragment: LocalFragment? = null
    private var internetFragment: InternetFragment? = null

    /**
     * Index of the fragment shown at start: 0 for the local one, 1 for the internet one.
     */
    private var currentFragment: Int = 0

    override fun getContentViewId() = R.layout.activity_main

    /**
     * Links presenter and view both ways, so the presenter can call back getLoginKey and login.
     */
    override fun initPresenter(): MainPresenter {
        mPresenter = MainPresenter()
        mPresenter!!.mView = this
        return mPresenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onLogoutEvent is only delivered while this
        // activity exists.
        EventBus.getDefault().register(this)
        // initRes runs before initView, so the radio checks it sets happen before the change
        // listener exists and do not start a second changeFragment.
        initRes()
        initView()
        if (UserSPUtils.getBoolean("isAutoLogin")){
            // Starts the auto-login chain; the presenter answers through getLoginKey.
            mPresenter!!.getLoginKey()//获取登录所需的公钥
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Socket cleanup runs off the main thread, and any exception it throws is swallowed so
        // teardown still finishes.
        AppExecutors.getInstance().schedule().execute {
            try {
                NewSendSocket.getInstance().clearSocket()
            } catch (e: Exception) {
            }
        }
    }

    private fun initView() {
        // Maps the checked button id to the index changeFragment expects; any other id does
        // nothing.
        rg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId==R.id.rbLan){
                changeFragment(0)
            }else if(checkedId==R.id.rbInternet){
                changeFragment(1)
            }
        }
        ivBg.onClick {
            startActivity<VideoTeachActivity>()
        }
    }

    private fun initRes() {
        // After a restore the fragment manager already holds the fragments, and reusing them here
        // keeps changeFragment from adding duplicates.
        supportFragmentManager.fragments.forEach {
            if (it is LocalFragment) localFragment = it
            if (it is InternetFragment) internetFragment = it
        }
        currentFragment = intent.getIntExtra("currentFragment",0)
        changeFragment(currentFragment)
        // Any value other than 0 checks the internet button, but changeFragment only shows a
        // fragment for 0 or 1.
        if (currentFragment==0){
            rbLan.isChecked = true
            rbInternet.isChecked = false
        }else{
            rbLan.isChecked = false
            rbInternet.isChecked = true
        }
    }

    private fun showUpdateDialog(data: AppVersionInfo.AoData?) {
        val localVersion = APKVersionCodeUtils.getVersionCode(this)
        data?.let {
            // The prompt shows only when the second version field parses to a number above the
            // local version code and the process name matches; local 12 with "15" shows it, "12"
            // does not.
            if (data.softwareVersions2!=null&&localVersion < Integer.valueOf(data.softwareVersions2) && (APKVersionCodeUtils.getAppProcessName(this) == "com.zxb.yf")) {
                QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.prompt)
                        .setMessage(getString(R.string.have_new_version, data.softwareVersions))
                        .addAction(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                        .addAction(getString(R.string.update_now)) { dialog, _ ->
                            //拿到包名来跳转
                            if (APKVersionCodeUtils.getAppProcessName(this@MainActivity).equals("com.zxb.yf")) {
                                //去官网下载
                                var uri = Uri.parse("http://downloads.example/qrcode/downloadApp.jsp")
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            }
                            dialog.dismiss()
                        }
                        .create(R.style.CommonDialogTheme).show()
            }
        }
    }

    /**
     * An empty appPkg returns at once; a non-empty marketPkg restricts the listing to that store
     * app.
     */
    private fun launchAppDetail(appPkg: String?, marketPkg: String?) {
        try {
            if (TextUtils.isEmpty(appPkg)) return

            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // The fallback chosen on failure depends on the process name: one name tries a market
            // app, then a web page, then a toast, and the other name only shows a toast.
            if (APKVersionCodeUtils.getAppProcessName(this).equals("com.zxb.yf")) {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=$appPkg")
                // resolveActivity confirms an activity can handle the intent, so the web page is
                // tried only when no market app answers.
                if (intent.resolveActivity(packageManager) != null) {
                    //说明存在应用市场，可以打开
                    startActivity(intent)
                } else {
                    intent.data = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.zxb.yf")
                    if (intent.resolveActivity(packageManager) != null) {
                        //打开应用宝网页
                        startActivity(intent)
                    } else {
                        //提示去下载应用宝
                        RxToast.normal(getString(R.string.load_yingyongbao_market))
                    }
                }
            } else if (APKVersionCodeUtils.getAppProcessName(this).equals("com.zxb.yf.Z3")) {
                //提示去下载谷歌市场
                RxToast.normal(getString(R.string.load_google_market))
            }
            e.printStackTrace()
        }
    }

    /**
     * Hides every known fragment and then shows only the chosen one, creating and adding it on
     * first use; position 1 with internetFragment null adds a new one to main_framelayout, while
     * the hidden local one keeps its state.
     */
    private fun changeFragment(position: Int) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        localFragment?.let { beginTransaction.hide(it) }
        internetFragment?.let { beginTransaction.hide(it) }
        when (position) {
            0 -> {
                if (localFragment == null) {
                    localFragment = LocalFragment()
                    beginTransaction.add(R.id.main_framelayout, localFragment!!)
                }
                beginTransaction.show(localFragment!!)
            }
            1 -> {
                if (internetFragment == null) {
                    internetFragment = InternetFragment()
                    beginTransaction.add(R.id.main_framelayout, internetFragment!!)
                }
                beginTransaction.show(internetFragment!!)
            }
        }
        // Commits even after state is saved, so no exception is thrown, but a switch made then can
        // be lost on restore.
        beginTransaction.commitAllowingStateLoss()
    }

    @Subscribe
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        // Opens the login screen only when auto-login is off.
        if (!UserSPUtils.getBoolean("isAutoLogin")) {
            startActivity<LoginActivity>()
        }
    }

    /**
     * A null payload does nothing; any decode or encrypt failure is printed, and login is then not
     * sent.
     */
    override fun getLoginKey(baseResp: BaseResp<GetLoginKeyInfo>) {
        baseResp.data?.let {
            try {
                //先对密码进行RSA加密，然后传输到后台
                val publicKey = RSAUtils.getRSAPublidKeyBybase64(it.pubmodules_base64)
                val encrypt = RSAUtils.encrypt(publicKey, UserSPUtils.getString("psw").toByteArray())
                //密文转成十六进制字符串
                val encryptPsd = bytesToHexFun(encrypt!!)
                mPresenter?.login(UserSPUtils.getString("account"), encryptPsd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, so the output is twice the input length; bytes
     * 0x0A and -1 give "0AFF".
     */
    private fun bytesToHexFun(bytes: ByteArray): String {
        val buf = StringBuilder(bytes.size * 2)
        for (b in bytes) { // 使用String的format方法进行转换
            buf.append(String.format("%02x", b!!).toUpperCase())
        }
        return buf.toString()
    }

    override fun login(baseResp: BaseResp<LoginInfo>) {
        val data = baseResp.data
        // The advertiser id is saved under two keys, and a null field is stored as the text
        // "null".
        data?.adVertisers.isNotNull {
            UserSPUtils.putString("AdvertiserCod", "${it.idAdvertiser}")
            UserSPUtils.putString("userId", "${it.idAdvertiser}")
            UserSPUtils.putString("phone", "${it.phonenumber}")
            UserSPUtils.putString("email", "${it.email}")
            UserSPUtils.putString("address", "${it.address}")
        }.otherwise {
            data?.result
        }
    }
}
