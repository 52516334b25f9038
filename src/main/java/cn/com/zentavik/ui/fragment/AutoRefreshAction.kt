/*
 * Starts the pull-to-refresh on the fragment's SmartRefreshLayout when invoked; the passed Context
 * goes unused.
 */
package cn.com.zentavik.ui.fragment

import android.content.Context
import cn.com.zentavik.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

private class AutoRefreshAction(private val fragment: LocalFragment) : (Context) -> Unit {
  override fun invoke(ctx: Context) {
    fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoRefresh()
  }
}
