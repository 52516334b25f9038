package cn.com.zentavik.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of ShowThirdDActivity's pager: the activity's fragmentList (text page, then picture page),
 * which initRes builds before initView sets this adapter.
 */
internal class InitViewPagerAdapter(private val activity: ShowThirdDActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = activity.fragmentList?.size ?: 0

    override fun createFragment(position: Int): Fragment = activity.fragmentList!![position]
}
