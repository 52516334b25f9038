/*
 * Drives a login screen that restores saved credentials, validates input, fetches an RSA public
 * key through the presenter, encrypts the typed password with it and sends the account plus a hex
 * ciphertext to the presenter's login call. Login takes two rounds: the button only calls
 * getLoginKey on the presenter, and the getLoginKey override here does the encryption and calls
 * login. The login override then stores the account data, posts a LoginEvent and finishes. State
 * is shared with other screens through UserSPUtils keys such as "isAutoLogin", "account" and
 * "psw".
 */
package cn.com.zentavik.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.LoginEvent
import cn.com.zentavik.bean.info.GetLoginKeyInfo
import cn.com.zentavik.bean.info.LoginInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.LoginPresenter
import cn.com.zentavik.presenter.view.LoginView
import cn.com.zentavik.utils.APKVersionCodeUtils
import cn.com.zentavik.utils.IsInternet
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RSAUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import java.security.PublicKey

import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * @Describe:登录界面
 */
class LoginActivity : BaseActivity<LoginPresenter>(),
    LoginView {
    override fun getContentViewId(): Int {
        return R.layout.activity_login
    }

    override fun initPresenter(): LoginPresenter {
        // Setting mView to this lets the presenter deliver results to the getLoginKey and login
        // overrides below.
        mPresenter = LoginPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
        getPrivacy()
        openLocation()
    }
    /**
     * Holds the "show" extra from the launching intent (0 when absent) and is passed on unchanged
     * to RegisterActivity.
     */
    private var show = 0
    private var account = ""
    private var psw = ""
    private fun initView() {
        // The fields are filled from storage only when the auto-login flag was left true, by the
        // checkbox listener or after a successful login.
        if( UserSPUtils.getBoolean("isAutoLogin")){
            //上次记住密码
            val account  = UserSPUtils.getString("account")
            val psw =  UserSPUtils.getString("psw")
            etAccount.setText(UserSPUtils.getString("account"))
            etPassword.setText(UserSPUtils.getString("psw"))
        }
        tvRegister.onClick {
            startActivity<RegisterActivity>(
                "show" to show
            )
        }
        btLogin.onClick {
            // The checks run in order (privacy, account, password, network). The first one that
            // fails shows a toast and stops, and an empty field counts as missing.
            if(!cbPrivacy.isChecked){
                RxToast.normal(getString(R.string.watch_user))
                return@onClick
            }
            if (etAccount.text.isNullOrEmpty()) {
                RxToast.normal(getString(R.string.check_name))
                return@onClick
            }
            if (etPassword.text.isNullOrEmpty()) {
                RxToast.normal(getString(R.string.check_pw))
                return@onClick
            }
            if (IsInternet.isNetworkAvalible(this@LoginActivity)){
                // Only the key is requested here. The login request is sent later, from the
                // getLoginKey override.
                mPresenter.getLoginKey()
            }else{
                RxToast.normal(getString(R.string.no_network))
            }
        }
        tvForgetPsw.onClick {
            startActivity<ForgetActivity>(
                "account" to etAccount.text.toString()
            )
        }
        ibClearAccount.onClick {
            etAccount.setText("")
        }

        ibSeePsw.onClick {
            // Selected means the password is shown. Deselecting restores the masked text class
            // plus password variation, and selecting switches to the visible-password variation.
            if (ibSeePsw.isSelected){
                ibSeePsw.isSelected=false
                etPassword.inputType = InputType.TYPE_CLASS_TEXT  or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }else{
                ibSeePsw.isSelected=true
                etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }
        // The flag is written as soon as the box changes, so unchecking it turns off prefill on
        // the next launch even if no login follows.
        checkBox_password.setOnCheckedChangeListener { buttonView, isChecked ->
            UserSPUtils.putBoolean("isAutoLogin", isChecked)
        }
    }
    private fun initRes() {
        show = intent.getIntExtra("show", 0)
        account =  UserSPUtils.getString("account")
        psw =  UserSPUtils.getString("psw")
    }
    private fun getPrivacy(){
        // When the process name matches, the privacy row is hidden but the box is still checked,
        // so the login check passes. Otherwise the box is checked and its text gets clickable
        // spans.
        if("com.zxb.yf.Z3" ==APKVersionCodeUtils.getAppProcessName(this)) {
            llPrivacy.visibility = View.INVISIBLE
            cbPrivacy.isChecked =true
        }else {
            cbPrivacy.isChecked =true
            openPrivacy()
        }
    }
    private fun openPrivacy(){
        var ts= getString(R.string.user_and_yinsi)
        val style = SpannableStringBuilder(ts)
        val redSpan = ForegroundColorSpan(Color.parseColor("#ff9600"))
        // Offsets index the string resource: the colour covers characters 7 to 9, the first link
        // covers 7 to 10, and the second colour and link run from 12 to the end. A resource
        // shorter than 12 characters makes setSpan throw.
        style.setSpan(redSpan, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(ForegroundColorSpan(Color.parseColor("#ff9600")), 12, ts.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val useAgreement = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.setClass(this@LoginActivity, UserAgreementActivity::class.java)
                startActivity(intent)
            }
        }
        style.setSpan(useAgreement, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val policy = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.setClass(this@LoginActivity, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }
        }
        style.setSpan(policy, 12, ts.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan handlers.
        cbPrivacy.movementMethod = LinkMovementMethod.getInstance()
        cbPrivacy.text = style
    }
    override fun getLoginKey(baseResp: BaseResp<GetLoginKeyInfo>) {
        if (baseResp.data != null) {
            val data = baseResp.data
            try {
                val pubModuleBytes: PublicKey =
                    RSAUtils.getRSAPublidKeyBybase64(data?.pubmodules_base64)
                // Kotlin's toByteArray() encodes the password as UTF-8 before RSA encryption.
                val content: ByteArray = etPassword.text.toString().toByteArray()
                val bytesEnc: ByteArray = RSAUtils.encrypt(pubModuleBytes, content)
                val account =etAccount.text.toString()
                // The result is uppercase hex with two characters per byte, for example bytes 10
                // and -1 give "0AFF".
                val encrty_pass  =bytesToHexFun(bytesEnc)
                mPresenter.login(account.toString(), encrty_pass)
            } catch (e: Exception) {
                e.printStackTrace()
                hideLoading()
                RxToast.normal(getString(R.string.login_fail))
            }
        } else {
            hideLoading()
            RxToast.normal(getString(R.string.login_fail))
        }
    }

    override fun login(baseResp: BaseResp<LoginInfo>) {
        hideLoading()
        val data = baseResp.data
        // This branches on data?.adVertisers. The first block saves the session and closes the
        // screen, and the otherwise block turns the result code into a message.
        data?.adVertisers.isNotNull {//登录成功

            UserSPUtils.putString("account", etAccount.text.toString())
            UserSPUtils.putString("psw", etPassword.text.toString())
            MyLog.e("demo","UserSpConstant.key_AdvertiserCod=="+data?.adVertisers?.idAdvertiser)
            // Nullable values go through toString(), so a missing field is stored as the text
            // "null".
            UserSPUtils.putString(
                "AdvertiserCod",
                data?.adVertisers?.idAdvertiser.toString()
            )
            // The same advertiser id is stored under both "AdvertiserCod" and "userId".
            UserSPUtils.putString("userId", data?.adVertisers?.idAdvertiser .toString())

            UserSPUtils.putString(
                "phone",
                data?.adVertisers?.phonenumber .toString()
            )
            UserSPUtils.putString(
                    "email",
                    data?.adVertisers?.email.toString()
            )
            UserSPUtils.putString(
                    "address",
                    data?.adVertisers?.address.toString()
            )
                // The flag is only set to true here. When the box is unchecked, the value the
                // listener wrote stays.
                if (checkBox_password.isChecked) {
                    UserSPUtils.putBoolean("isAutoLogin", true)
                }
                EventBus.getDefault().post(LoginEvent(true))
                finish()
        }.otherwise {
            // Codes 1, 2 and 4 share the username/password message, 3 shows unknown_error and 5
            // shows login_error. Any other value, including null, shows nothing.
            when (data?.result) {
                "1" -> {
                    RxToast.normal(getString(R.string.username_cipher_error))
                }
                "2" -> {
                    RxToast.normal(getString(R.string.username_cipher_error))
                }
                "3" -> {
                    RxToast.normal(getString(R.string.unknown_error))
                }
                "4" -> {
                    RxToast.normal(getString(R.string.username_cipher_error))
                }
                "5" -> {
                    RxToast.normal(getString(R.string.login_error))
                }

            }
        }
    }

    private fun bytesToHexFun(bytes: ByteArray): String {
        val buf = StringBuilder(bytes.size * 2)
        for (b in bytes) { // 使用String的format方法进行转换
            // For a Byte, %02x formats the unsigned 8-bit value, so -1 becomes "ff" and then "FF",
            // and 10 becomes "0a" and then "0A".
            buf.append(String.format("%02x", b).toUpperCase())
        }
        return buf.toString()
    }

    private fun openLocation() {
    }
}
