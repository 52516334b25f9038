/*
 * Ends the running pull-to-refresh on the fragment's SmartRefreshLayout, then sets the llUnConnect
 * layout's visibility from the current device list.
 */
package cn.com.zentavik.ui.fragment

import android.content.Context
import android.widget.LinearLayout
import cn.com.zentavik.R
import cn.com.zentavik.ext.setVisable
import com.scwang.smart.refresh.layout.SmartRefreshLayout

private class StartTimeRefreshAction(private val fragment: LocalFragment) : (Context) -> Unit {
  override fun invoke(ctx: Context) {
    fragment.view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
    // Passes true only when the list holds zero devices.
    fragment.view!!.findViewById<LinearLayout>(R.id.llUnConnect)
      .setVisable(fragment.currentDeviceList?.size!! == 0)
  }
}
