/*
 * Shows a toast with the del_state text and the yes drawable, both loaded from the given Context.
 */
package cn.com.zentavik.ui.fragment

import android.content.Context
import cn.com.zentavik.R
import cn.com.zentavik.utils.RxToast

private object FormatSdCardSuccessAction : (Context) -> Unit {
  override fun invoke(ctx: Context) {
    RxToast.normal(
      ctx.getString(R.string.del_state),
      ctx.resources.getDrawable(R.drawable.yes)
    )
  }
}
