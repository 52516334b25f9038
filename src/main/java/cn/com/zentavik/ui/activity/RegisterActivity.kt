/*
 * Runs one screen in two modes picked by the "show" intent extra: registering a new account, or
 * editing the signed-in user's password, phone and email with an option to deregister. onCreate
 * reads the extra in initRes before initView, so the layout and the confirm handler both see the
 * chosen mode. The confirm button checks the fields in a fixed order, stops at the first failure
 * with a warning toast, and otherwise passes the data to RegisterPresenter's register or
 * updateUserInfo. The presenter answers through onRegister, onChange and onLogoutister, which show
 * toasts, write to UserSPUtils and close the screen.
 */
package cn.com.zentavik.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.LogoutEvent
import cn.com.zentavik.bean.info.RegisterInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.presenter.RegisterPresenter
import cn.com.zentavik.presenter.view.RegisterView
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.IsInternet
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.SupportLanguageUtil
import cn.com.zentavik.utils.UserSPUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_register.*
import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity<RegisterPresenter>() ,RegisterView {

    //0 注册 1 编辑
    private var show: Int = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_register;
    }

    /**
     * Setting mView before returning lets the presenter call back into onRegister, onChange and
     * onLogoutister on this same instance.
     */
    override fun initPresenter(): RegisterPresenter {
        mPresenter = RegisterPresenter();
        mPresenter.mView = this;
        return  mPresenter;
    }

    /**
     * initRes must run before initView, because initView branches on show and reading it later
     * would always give the default 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
    }
    private fun initView(){
        // Edit mode hides the account and security question fields and fills phone and email from
        // UserSPUtils, the same keys onChange writes after a successful update.
        if(show==1){
            mActionBar.rightOneText.setVisable(true)
            mActionBar.setTitleText(getString(R.string.User_information))
            mActionBar.setRightOneClickListener {
                showLogoutDialog()
            }
            etAccount.setVisable(false)
            etPasswordQuestion.setVisable(false)
            etPasswordAnswer.setVisable(false)
            etPhone.setText(UserSPUtils.getString("phone"))
            etEmail.setText(UserSPUtils.getString("email"))
            btConfirm.setText(getString(R.string.change))
        }else{
            mActionBar.rightOneText.setVisable(false)
            btConfirm.setText(getString(R.string.Registered_account))
            mActionBar.setTitleText(getString(R.string.Registered_account))
        }
        // Each check that fails shows a toast and returns from the handler, so no request is sent.
        // For example, in edit mode a valid password whose repeat differs stops at the third
        // check, before phone and email are looked at.
        btConfirm.onClick {
            //注册
            if (show!=1 && !StringMatchesUtil.isUserName(etAccount.text.toString())) {
                RxToast.normal(
                    resources.getString(R.string.check_username),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }
            if (!StringMatchesUtil.isPassword(etPsw.text.toString())) {
                RxToast.normal(
                    resources.getString(R.string.check_regist_pw),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }
            if (etPsw.text.toString() != etPswAgain.text.toString()) {
                RxToast.normal(
                    resources.getString(R.string.check_regist_pw1),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }

            if (!StringMatchesUtil.isMobile(etPhone.text.toString())) {
                RxToast.normal(
                    resources.getString(R.string.check_phone),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }
            if (!StringMatchesUtil.isEmail(etEmail.text.toString())) {
                RxToast.normal(
                    resources.getString(R.string.check_email),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }
            // Only emptiness is checked here, so an answer made of a single space passes; in edit
            // mode both question and answer are skipped.
            if (show!=1 &&etPasswordQuestion.text.isNullOrEmpty()) {
                RxToast.normal(
                    resources.getString(R.string.check_psw_question),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }
            if (show!=1 && etPasswordAnswer.text.isNullOrEmpty()) {
                RxToast.normal(
                    resources.getString(R.string.check_psw_answer),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }
            // The network check comes after all field checks, so invalid input is reported even
            // while offline.
            if (!IsInternet.isNetworkAvalible(this@RegisterActivity)) {
                RxToast.normal(
                    resources.getString(R.string.network_state),
                    resources.getDrawable(
                        R.drawable.jing,
                        null
                    )
                )
                return@onClick
            }

            // "0" for Chinese, "1" for any other system language
            val locale = SupportLanguageUtil.getSystemPreferredLanguage()
            // The update sends the stored account, the typed password, phone and email, an empty
            // string, and the stored address; the security question fields are not sent.
            if(show==1){
                mPresenter.updateUserInfo(UserSPUtils.getString("account"),etPsw.text.toString(),etPhone.text.toString(),etEmail.text.toString(),"",UserSPUtils.getString("address"))

            }else{
                // Only the language code is compared, so any region of Chinese, such as zh-TW,
                // also sends "0".
                if ("zh" == locale.language) {
                    mPresenter.register(
                        etAccount.text.toString(),
                        etPsw.text.toString(),
                        etPhone.text.toString(),
                        etEmail.text.toString(),
                        "",
                        UserSPUtils.getString("address"),
                        "",
                        "",
                        "0",
                        etPasswordQuestion.text.toString(),
                        etPasswordAnswer.text.toString()
                    )
                } else {
                    mPresenter.register(
                        etAccount.text.toString(),
                        etPsw.text.toString(),
                        etPhone.text.toString(),
                        etEmail.text.toString(),
                        "",
                        UserSPUtils.getString("address"),
                        "",
                        "",
                        "1",
                        etPasswordQuestion.text.toString(),
                        etPasswordAnswer.text.toString()
                    )
                }
            }

        }
    }


    private fun initRes(){
        // With no extra, getIntExtra returns 0; every branch tests show against 1, so any other
        // value acts as registration mode.
        show = intent.getIntExtra("show",0)
    }

    /**
     * The bottom sheet uses the fragment_get_img1 layout; its select_img item is the one that
     * deregisters, and cancel or tapping outside closes it.
     */
    private fun bottomMenuDialog() {
        val dialog = Dialog(this, R.style.DialogSlideAnim)
        dialog.window!!.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
        dialog.setContentView(R.layout.fragment_get_img1)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.findViewById<View>(R.id.camera_img).setOnClickListener {
        }
        dialog.findViewById<View>(R.id.select_img).setOnClickListener {
            // The server reply to this request arrives in onLogoutister.
            mPresenter.setUserLogout(UserSPUtils.getString("account"))
            dialog.dismiss()

        }

        dialog.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Deregistering takes two confirmations: the "no" action only closes this dialog, while the
     * logout action closes it and opens the bottom sheet.
     */
    private fun showLogoutDialog(){
        val builder = QMUIDialog.MessageDialogBuilder(this)
        builder.setTitle(R.string.user_logout_title_text)
            .setMessage(R.string.user__logout_text)
            .addAction(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.user_logout)) { dialog, _ ->
                dialog.dismiss()
                bottomMenuDialog()
            }.create(R.style.CommonDialogTheme).show()
    }

    //注册接口回调
    override fun onRegister(baseResp: BaseResp<RegisterInfo>) {
        isNotNull(baseResp.data) {
            // Result "0" shows success and closes the screen, "1" calls AppManager.logout, and
            // null or any other result changes nothing visible.
            if (it.result != null && it.result.equals("0")) {
                RxToast.normal(
                    getString(R.string.regist_success),
                    resources.getDrawable(R.drawable.yes)
                )
                finish()
            } else if (it.result == "1") {
                AppManager.logout()
            }
        } otherwise {

        }
    }
    //修改个人信息
    override fun onChange(baseResp: BaseResp<ResponseCommonInfo>) {
        isNotNull(baseResp.data) {
            // Only result "0" stores the new values and closes the screen; any other result leaves
            // UserSPUtils and the form as they were.
            if (it.result != null && it.result.equals("0")) {
                // Kept as sent, for this screen's next opening and the next auto-login.
                UserSPUtils.putString("psw", etPsw.text.toString())
                UserSPUtils.putString("phone", etPhone.text.toString())
                UserSPUtils.putString("email", etEmail.text.toString())
                RxToast.normal(
                    getString(R.string.Set_success),
                    resources.getDrawable(R.drawable.yes)
                )
                finish()
            }
        } otherwise {

        }
    }

    override fun onLogoutister(baseResp: BaseResp<RegisterInfo>) {
        isNotNull(baseResp.data) {
            // On success, stored credentials are cleared before LogoutEvent is posted, so
            // subscribers react to an already logged-out state; MainActivity is then started and
            // this screen finished.
            if (it.result != null && it.result.equals("0")) {
                logout()
                EventBus.getDefault().post(LogoutEvent())
                RxToast.normal(
                    getString(R.string.user_logout_success),
                    resources.getDrawable(R.drawable.yes)
                )
                val intent = Intent(this@RegisterActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }else {
                // Only results "1", "2" and "3" map to a warning toast; any other non-"0" result
                // is ignored with no message.
                when (it.result) {
                    "1" -> RxToast.normal(
                        getString(R.string.login_state),
                        resources.getDrawable(R.drawable.jing)
                    )
                    "2" -> RxToast.normal(
                        getString(R.string.user_does_not_exist),
                        resources.getDrawable(R.drawable.jing)
                    )
                    "3" -> RxToast.normal(
                        getString(R.string.common_fail),
                        resources.getDrawable(R.drawable.jing)
                    )
                }
            }
        } otherwise {

        }
    }


    /**
     * Clears the auto-login flag, account and password, but leaves phone, email and address in
     * UserSPUtils.
     */
    private fun logout() {
        UserSPUtils.putBoolean("isAutoLogin",false)
        UserSPUtils.putString("account","")
        UserSPUtils.putString("psw","")
    }

}
