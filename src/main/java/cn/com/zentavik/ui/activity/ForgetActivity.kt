/*
 * A password-reset screen. It takes an account from the launching intent and asks the presenter
 * for that account's security question, both at start and after each edit of the account field.
 * The reply is shown in a locked field. Confirm checks the inputs in order before asking the
 * presenter to change the password, and a result of "0" closes the screen. The presenter answers
 * through onGetPswQuestion and onChangePsw.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.ForgetPresenter
import cn.com.zentavik.presenter.view.ForgetView
import cn.com.zentavik.utils.IsInternet
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.StringMatchesUtil
import kotlinx.android.synthetic.main.activity_forget.*

class ForgetActivity : BaseActivity<ForgetPresenter>(), ForgetView {
    override fun getContentViewId(): Int {
        return R.layout.activity_forget
    }

    override fun initPresenter(): ForgetPresenter {
        mPresenter = ForgetPresenter()
        // Links the presenter back to this view so its replies reach the callbacks below.
        mPresenter.mView = this
        return mPresenter
    }

    private var account = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initRes must run before initView so the account field and the first question lookup both
        // use the intent's value.
        initRes()
        initView()
        mPresenter.getPasswordQuestion(account)
    }

    private fun initView() {
        etAccount.setText(account)
        btConfirm.onClick {
            // The checks stop at the first failure, so each tap shows only one toast; an empty
            // account with a bad password shows only the username message.
            if (etAccount.text == null || etAccount.text.isEmpty()) {
                RxToast.normal(getString(R.string.The_username_can_not_be_empty))
            } else if (!StringMatchesUtil.isPassword(etPsw.text.toString())) {
                val resources = this@ForgetActivity.resources
                var msg = resources.getString(R.string.check_regist_pw)
                RxToast.normal(msg, resources.getDrawable(R.drawable.jing, null))

            } else if (!IsInternet.isNetworkAvalible(this@ForgetActivity)) {
                RxToast.normal(getString(R.string.no_network))
            } else if (etPasswordAnswer.text == null || etPasswordAnswer.text.isEmpty()) {
                RxToast.normal(getString(R.string.check_psw_answer))
            } else {
                mPresenter.changePassword(etAccount.text.toString(), etPasswordAnswer.text.toString(), etPsw.text.toString())
            }
        }
        // Each text change sends a new question request, so typing three characters sends three.
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mPresenter.getPasswordQuestion(etAccount.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initRes() {
        // A missing extra gives the string "null" here, and that string then fills the account
        // field.
        account = intent.getStringExtra("account").toString()
    }

    override fun onGetPswQuestion(baseResp: BaseResp<ResponseCommonInfo>) {
        val result = baseResp.data?.result
        // The label and result are joined as text, so a null result shows as "null".
        etPasswordQuestion.setText(getString(R.string.psw_question).toString() + result)
        etPasswordQuestion.isEnabled = false
    }

    override fun onChangePsw(baseResp: BaseResp<ResponseCommonInfo>) {
        baseResp.data.isNotNull {
            // Only the result "0" counts as success; any other result, or null data, leaves the
            // screen open with no message.
            if (it.result != null && it.result.equals("0")) {
                RxToast.normal(getString(R.string.Set_success), resources.getDrawable(R.drawable.yes))
                finish()
            }
        } otherwise {
        }
    }


}
