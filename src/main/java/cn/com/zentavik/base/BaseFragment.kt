/*
 * Fragment counterpart of the base activity. onViewCreated builds the default loading dialog and
 * then the presenter. The BaseView dialog methods post through HttpUtils.runOnUiThread.
 * onDestroyView cancels OkGo requests tagged with this fragment.
 */
package cn.com.zentavik.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.zentavik.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.utils.HttpUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseFragment<T : BasePresenter<*>> : Fragment(), BaseView {
  protected lateinit var mPresenter: T

  protected lateinit var mProgress: QMUITipDialog

  abstract fun initPresenter(): T

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Both fields exist only after onViewCreated, so calling loading methods earlier throws.
    mProgress = QMUITipDialog.Builder(activity)
      .setTipWord(resources.getString(R.string.is_loading))
      .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
      .create()
    mPresenter = initPresenter()

  }

  override fun showLoading() {
    HttpUtils.runOnUiThread {
      if (!mProgress.isShowing) mProgress.show()
    }
  }

  override fun showLoading(text: String) {
    HttpUtils.runOnUiThread {
      if (!mProgress.isShowing) {
        // Replacing mProgress makes later plain showLoading() calls reuse this text; while a
        // dialog is showing, the text is ignored.
        mProgress = QMUITipDialog.Builder(activity)
          .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
          .setTipWord(text)
          .create()
        mProgress.show()
      }
    }
  }

  override fun hideLoading() {
    HttpUtils.runOnUiThread {
      if (mProgress.isShowing)
        mProgress.dismiss()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs on each view teardown, not only on final destroy.
    OkGo.getInstance().cancelTag(this)
  }

}
