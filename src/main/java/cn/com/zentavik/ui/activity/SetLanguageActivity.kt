/*
 * Shows a list of nine interface languages, lets the user pick one, and applies it from the action
 * bar's right button. onCreate first loads the stored language code and creates the adapter and
 * list, then wires the button and row taps, then fills the list and marks the stored language as
 * selected. The field select carries the current choice between these steps. Applying the choice
 * calls LanguageUtil.setLanguage, finishes activities through AppManager and opens MainActivity.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.info.SetLanguageInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.SetLanguagePresenter
import cn.com.zentavik.presenter.view.SetLanguageView
import cn.com.zentavik.ui.adapter.SetLanguageAdapter
import cn.com.zentavik.ui.widget.CommonActionBar
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.LanguageUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.UserSPUtils
import org.jetbrains.anko.startActivity

class SetLanguageActivity : BaseActivity<SetLanguagePresenter>(), SetLanguageView {

    private lateinit var mAdapter: SetLanguageAdapter
    private lateinit var mData: MutableList<SetLanguageInfo>
    /**
     * The code the confirm button applies; initRes replaces it with the stored value, and each row
     * tap replaces it again.
     */
    private var select:String = "default"

    override fun initPresenter(): SetLanguagePresenter {
        mPresenter = SetLanguagePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initRes must run first, because initView and initLanguageList both use the lateinit
        // adapter and list that it creates.
        initRes()
        initView()
        initLanguageList()

    }

    private fun initLanguageList() {
        mData.add(SetLanguageInfo("zh","简体中文", false))
        mData.add(SetLanguageInfo("zh_TW","繁体中文", false))
        mData.add(SetLanguageInfo("en", "English", false))
        mData.add(SetLanguageInfo("ja", "日本語", false))
        mData.add(SetLanguageInfo("ko", "한국어", false))
        mData.add(SetLanguageInfo("de", "Deutsch", false))
        mData.add(SetLanguageInfo("fr", "Français", false))
        mData.add(SetLanguageInfo("vi","Việt nam", false))
        mData.add(SetLanguageInfo("es", "Español", false))


        // Only entries whose code equals select are marked; if the stored value matches none of
        // the nine codes, no row starts selected.
        for (it in mData){
            if (it.currentLanguageInt==select){
                it.isSelect = true
            }
        }
        mAdapter.setNewInstance(mData)
    }


    private fun initView() {
        findViewById<CommonActionBar>(R.id.mActionBar).rightOne.onClick {
            // Uses whatever select holds at tap time, which is the stored code if no row was
            // tapped.
            LanguageUtil.setLanguage(select)
            AppManager.finishAllActivity()
            startActivity<MainActivity>()

        }
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { adapter, view, i ->
            for (it in mData){
                it.isSelect = false
            }
            mData[i].isSelect = true
            val s = mData[i].currentLanguageInt
            select = s

            mAdapter.setNewInstance(mData)
            mAdapter.notifyDataSetChanged()

        }
    }

    private fun initRes() {

        select = UserSPUtils.getString("current_language")
        MyLog.e("devlog","select=="+select)
        mAdapter = SetLanguageAdapter()
        mData = arrayListOf()
    }

    override fun getContentViewId() = R.layout.activity_set_language
}
