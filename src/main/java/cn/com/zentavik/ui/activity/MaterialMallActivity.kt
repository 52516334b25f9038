/*
 * Builds a tabbed material mall screen from two server responses that onCreate requests together:
 * the shop groups and the account's owned materials. Each callback stores its result. It then
 * either raises its own flag or, if the other response has already arrived, calls showData.
 * showData turns every group into a tab label and a MaterialMallFragment, then binds them to the
 * ViewPager2 and the tab layout.
 */
package cn.com.zentavik.ui.activity

import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.GetVideoShopGroupInfo
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.MaterialMallPresenter
import cn.com.zentavik.presenter.view.MaterialMallView
import cn.com.zentavik.ui.fragment.MaterialMallFragment
import cn.com.zentavik.utils.UserSPUtils

import com.angcyo.tablayout.delegate2.ViewPager2Delegate

import kotlinx.android.synthetic.main.activity_material_mall.*

import org.jetbrains.anko.startActivity

class MaterialMallActivity : BaseActivity<MaterialMallPresenter>(), MaterialMallView {
    /**
     * Holds the groups from the latest successful group response, in server order, and gets one
     * tab per entry.
     */
    private var mList: MutableList<GetVideoShopGroupInfo.AaDataBean>? = null
    var fragmentList: MutableList<MaterialMallFragment>? = null
    /**
     * Set only when the owned materials arrive before the groups; onGetShopGroup reads it to
     * decide whether to build the tabs at once.
     */
    private var getHaveMaterial = false
    /**
     * Mirror flag, set only when the groups arrive first. If the groups come first, this becomes
     * true, and the later getHaveMaterial call then runs showData.
     */
    private var onGetShopGroup = false
    private var myMaterialInfo: MyMaterialInfo? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_material_mall
    }

    override fun initPresenter(): MaterialMallPresenter {
        mPresenter = MaterialMallPresenter()
        mPresenter!!.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initRes must run first so that both lists exist before either callback can fill them.
        initRes()
        initView()
        mPresenter!!.getGroup(UserSPUtils.getString("account"))
        mPresenter!!.getHaveMaterial(UserSPUtils.getString("account"), "0", "100")
    }

    private fun initView() {
        mActionBar.getRightOne().onClick {
            startActivity<MyMaterialActivity>()
        }
    }

    private fun initRes() {
        mList = ArrayList()
        fragmentList = ArrayList()
    }

    override fun onGetShopGroup(baseResp: BaseResp<GetVideoShopGroupInfo>) {
        if (baseResp.data != null) {
            if (baseResp.data?.result == "0") {
                // Clearing before addAll makes a repeated response replace the groups rather than
                // append to them.
                mList?.clear()
                if (baseResp.data?.aaData != null) {
                    mList?.addAll(baseResp.data?.aaData!!)
                    // Tabs are built only once both the groups and the owned materials have arrived
                    if (getHaveMaterial) {
                        showData()
                    } else {
                        onGetShopGroup = true
                    }
                }
            }
        }
    }

    override fun getHaveMaterial(baseResp: BaseResp<MyMaterialInfo>) {
        if (baseResp.data != null) {
            if (baseResp.data?.result == "0") {
                // Stored before the flag check so that showData passes the same info to every
                // fragment, whichever callback triggers it.
                myMaterialInfo = baseResp.data
                if (onGetShopGroup) {
                    showData()
                } else {
                    getHaveMaterial = true
                }
            }
        }
    }

    private fun showData() {
        fragmentList?.clear()
        mList?.let { list ->
            for (bean in list) {
                val textView = TextView(this@MaterialMallActivity)
                textView.setText(bean.eMGName)
                // API 23 and later offer the single-argument overload; older versions need the
                // Context variant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.TabSlidingItemStyle)
                } else {
                    textView.setTextAppearance(this@MaterialMallActivity, R.style.TabSlidingItemStyle)
                }
                textView.setPadding(20, 20, 20, 20)
                dtl.addView(textView)
                val materialMallFragment = MaterialMallFragment()
                val bundle = Bundle()
                // Each fragment gets its own group under "info" and the shared owned-material info
                // under "myMaterialInfo"; both values must be Serializable.
                bundle.putSerializable("info", bean)
                bundle.putSerializable("myMaterialInfo", myMaterialInfo)
                materialMallFragment.arguments = bundle
                fragmentList?.add(materialMallFragment)
            }
        }
        // The adapter hands out the prebuilt fragment instances by position, so the page count
        // equals the number of groups.
        viewpager.adapter = object : FragmentStateAdapter(this@MaterialMallActivity) {
            override fun getItemCount(): Int {
                return fragmentList?.size!!
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList?.get(position)!!
            }
        }
        // Links the pager to the tab layout so that swiping and tapping a tab stay in step.
        ViewPager2Delegate.install(viewpager, dtl)
    }
}
