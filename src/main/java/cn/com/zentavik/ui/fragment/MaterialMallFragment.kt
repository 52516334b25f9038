/*
 * Shows one shop group's purchasable material items in a paged two-column grid, marks the items
 * the user already owns, and lets the user preview or buy an item. onViewCreated reads the group
 * and the owned list from the arguments, sets up the adapter and the refresh and load-more
 * listeners, then starts a refresh. The listeners ask the presenter for a page at offset page
 * times limit, and the results arrive in getListOfGroup, which rebuilds or extends mData. A
 * purchase runs from buyVideo through showBuyDialog to the presenter, and buyVideoResult reports
 * the outcome.
 */
package cn.com.zentavik.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseFragment
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.BuyVideoResultInfo
import cn.com.zentavik.bean.info.GetVideoShopGroupInfo
import cn.com.zentavik.bean.info.MaterialMallInfo
import cn.com.zentavik.bean.info.MaterialMallShowInfo
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.presenter.MaterialMallFragmentPresenter
import cn.com.zentavik.presenter.view.MaterialMallFragmentView
import cn.com.zentavik.ui.activity.MonitorActivity
import cn.com.zentavik.ui.adapter.MaterialMallAdapter
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import kotlinx.android.synthetic.main.fragment_material_mall.*

import org.jetbrains.anko.internals.AnkoInternals

class MaterialMallFragment() : BaseFragment<MaterialMallFragmentPresenter>(), MaterialMallFragmentView {
    override fun initPresenter(): MaterialMallFragmentPresenter {
        mPresenter = MaterialMallFragmentPresenter()
        // The presenter keeps this fragment as its view, so its responses arrive in the overrides
        // below.
        mPresenter!!.mView = this
        return mPresenter!!
    }

    /**
     * Every list request sends this group's effectMarketGroupID.
     */
    private var currentInfo: GetVideoShopGroupInfo.AaDataBean? = null
    private var mData: MutableList<MaterialMallShowInfo>? = null
    private var myMaterialInfo: MyMaterialInfo? = null
    /**
     * Owned items are copied from the arguments and matched by effectMarketID to set isHave on
     * each listed item.
     */
    private var haveData: MutableList<MyMaterialInfo.AaDataBean>? = null

    /**
     * Zero-based page index; the request offset is page times limit, so page 2 with limit 20 asks
     * for offset 40.
     */
    private var page = 0
    private var limit = 20


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_material_mall, null)
    }

    private var mAdapter: MaterialMallAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRes()
        initView()
        // autoRefresh fires the refresh listener, so initView must run first for the first page to
        // load with page 0.
        mSmartRefreshLayout.autoRefresh()
    }




    private fun initView() {
        mAdapter = MaterialMallAdapter(this)

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = GridLayoutManager(context, 2)

        mSmartRefreshLayout.setOnRefreshListener {
            page = 0
            mPresenter?.getListOfGroup(UserSPUtils.getString("account"),currentInfo?.effectMarketGroupID.toString() , (page * limit).toString(), limit.toString())
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            page++
            mPresenter?.getListOfGroup(UserSPUtils.getString("account"),currentInfo?.effectMarketGroupID.toString() , (page * limit).toString(), limit.toString())
        }
    }

    private fun initRes() {
        mData = ArrayList()
        // Both casts are to non-null types, so a missing "info" or "myMaterialInfo" argument
        // throws here.
        currentInfo = arguments?.getSerializable("info") as GetVideoShopGroupInfo.AaDataBean
        myMaterialInfo = arguments?.getSerializable("myMaterialInfo") as MyMaterialInfo
        haveData = ArrayList()
        haveData?.addAll(myMaterialInfo?.aaData!!)
    }

    override fun getListOfGroup(baseResp: BaseResp<MaterialMallInfo>) {
        // Page 0 means the call came from a refresh, and any other page means it came from
        // load-more, so the matching indicator is stopped.
        if (page == 0) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore()
        }
        if (baseResp.data != null && baseResp.data?.result == "0") {
            // The first page replaces the list and later pages append to it.
            if (page == 0) {
                mData?.clear()
            }
            if (baseResp.data != null && baseResp.data?.aaData != null) {
                for (aaDataBean in baseResp.data?.aaData!!) {
                    val showInfo = MaterialMallShowInfo(aaDataBean, false)
                    // Each new item is checked against every owned entry, and any match marks it
                    // as owned.
                    haveData?.forEach {
                        if (aaDataBean.effectMarketID == it.effectMarketID) {
                            showInfo.isHave = true
                        }
                    }
                    mData?.add(showInfo)
                }
            }
            MyLog.e("holo_dev", "mData==" + mData?.size)

            // The whole accumulated list is handed to the adapter each time, not just the new
            // page.
            mAdapter?.setNewInstance(mData)
        } else {
            // the requested page failed to load, so step back to the previous one
            if (page > 0) {
                page--
            }
        }


    }

    override fun showVideo(item: MaterialMallShowInfo) {
        context?.let {
            // The item's video URL is passed to the player screen under the "url" extra.
            AnkoInternals.internalStartActivity(it, MonitorActivity::class.java, arrayOf("url" to item.info.empVideoUrl))
        }
    }

    override fun buyVideo(item: MaterialMallShowInfo) {
        showBuyDialog(item)
    }

    override fun buyVideoResult(baseResp: BaseResp<BuyVideoResultInfo>) {
        hideLoading()
        // The purchase counts as a success only when aaData is "true" (paid). Anything else shows
        // the failure message.
        if (baseResp.data != null && baseResp.data?.aaData=="true") {
            RxToast.normal(getString(R.string.common_success))
        }  else {
            RxToast.normal(getString(R.string.common_fail))
        }
    }

    private fun showBuyDialog(item: MaterialMallShowInfo) {
        // The loading indicator stays on until buyVideoResult hides it.
        showLoading()
        mPresenter?.buyMaterial(UserSPUtils.getString("account"), item.info.emCode)
    }

}
