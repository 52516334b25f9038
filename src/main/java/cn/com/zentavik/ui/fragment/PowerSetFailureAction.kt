/*
 * After a failed power setting, hides the fragment's loading indicator and toasts the
 * Setting_failure string.
 */
package cn.com.zentavik.ui.fragment

import android.content.Context
import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

private class PowerSetFailureAction(private val fragment: LocalFragment) : (Context) -> Unit {
  override fun invoke(ctx: Context) {
    fragment.hideLoading()
    RxToast.normal(ctx.getString(R.string.Setting_failure))
  }
}
