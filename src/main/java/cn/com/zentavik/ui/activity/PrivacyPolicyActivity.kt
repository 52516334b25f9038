package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseView

/**
 * Shows the privacy policy linked from the login screen's consent line: the text of
 * R.string.privacy_policy_text, scrollable.
 */
class PrivacyPolicyActivity : BaseActivity<BasePresenter<BaseView>>() {
    override fun getContentViewId(): Int {
        return 0
    }

    override fun initPresenter(): BasePresenter<BaseView> {
        mPresenter = BasePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        val text = TextView(this)
        text.setPadding(padding, padding, padding, padding)
        text.setText(R.string.privacy_policy_text)
        val scrollView = ScrollView(this)
        scrollView.addView(text)
        findViewById<FrameLayout>(R.id.mContentView).addView(scrollView)
    }
}
