/*
 * Serves as a two-button menu: one button opens TestWifiActivity, and the other opens MainActivity
 * with the integer extra "show" set to 1. It uses a plain BasePresenter with this activity as its
 * view, and all of its logic lives in the two click handlers set in onCreate.
 */
package cn.com.zentavik.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.ext.onClick
import org.jetbrains.anko.startActivity

class ChooseActivity : BaseActivity<BasePresenter<BaseView>>() {
    override fun getContentViewId(): Int {
        return R.layout.activity_choose
    }

    override fun initPresenter(): BasePresenter<BaseView> {
        mPresenter = BasePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.btWifi).onClick {
            startActivity<TestWifiActivity>()
        }

        findViewById<Button>(R.id.btAll).onClick {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("show", 1)
            startActivity(intent)
        }
    }
}
