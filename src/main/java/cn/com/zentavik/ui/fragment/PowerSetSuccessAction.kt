/*
 * After a successful power setting, hides loading, toasts success and updates the cached device
 * list so the adapter redraws it.
 */
package cn.com.zentavik.ui.fragment

import android.content.Context
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import cn.com.zentavik.utils.RxToast

private class PowerSetSuccessAction(
  private val fragment: LocalFragment,
  private val item: LocalNetDeviceInfo,
  private val power: Boolean
) : (Context) -> Unit {
  override fun invoke(ctx: Context) {
    fragment.hideLoading()
    RxToast.normal(ctx.getString(R.string.Set_success))
    fragment.currentDeviceList?.forEach { d ->
      if (d.ip == item.ip) {
        // Every entry whose ip matches the item's gets the new state, stored as "1" for true, "0"
        // for false.
        d.commonDeviceInfo.power = if (power) {
          "1"
        } else {
          "0"
        }
      }
    }
    fragment.mAdapter?.notifyDataSetChanged()
  }
}
