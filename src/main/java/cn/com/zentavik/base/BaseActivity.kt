/*
 * Base for activities that use a presenter. onCreate passes the activity to AppManager, builds a
 * default loading dialog and sets the shared base layout. It then creates the presenter and
 * inflates the subclass layout into the content container. The BaseView loading methods all hop to
 * the UI thread and share the one mProgress dialog. onDestroy calls AppManager.finishActivity and
 * cancels OkGo requests tagged with this activity. attachBaseContext wraps the context with the
 * language stored in preferences.
 */
package cn.com.zentavik.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cn.com.zentavik.R
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.LanguageUtil
import com.lzy.okgo.OkGo
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity<T : BasePresenter<*>> : AppCompatActivity(), BaseView {

  /**
   * Assigned only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var mPresenter: T
    protected set

  abstract fun initPresenter(): T
  /**
   * Returning 0 skips inflation, leaving the content container empty.
   */
  abstract fun getContentViewId(): Int

  protected lateinit var mProgress: QMUITipDialog

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppManager.addActivity(this)
    mProgress = QMUITipDialog.Builder(this)
      .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
      .setTipWord(getString(R.string.is_loading))
      .create()

    setContentView(R.layout.activity_base)
    // The presenter is built before the subclass layout is added, so initPresenter cannot look up
    // the subclass's views.
    mPresenter = initPresenter()
    // Inflate the subclass layout into the shared content container
    if (getContentViewId() != 0) {
      // Passing the container as parent but not attaching keeps the layout's params, then addView
      // attaches it once.
      val view = LayoutInflater.from(this)
        .inflate(getContentViewId(), findViewById<FrameLayout>(R.id.mContentView), false)
      findViewById<FrameLayout>(R.id.mContentView).addView(view)
    }
  }

  override fun onDestroy() {
    AppManager.finishActivity(this)
    OkGo.getInstance().cancelTag(this)
    super.onDestroy()
  }

  override fun showLoading() {
    runOnUiThread {
      if (!mProgress.isShowing) mProgress.show()
    }
  }

  override fun showLoading(text: String) {
    runOnUiThread {
      if (!mProgress.isShowing) {
        // A new dialog replaces mProgress, so later showLoading() calls show this text; while a
        // dialog is showing, the given text is ignored.
        mProgress = QMUITipDialog.Builder(this)
          .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
          .setTipWord(text)
          .create()
        mProgress.show()
      }
    }
  }

  override fun hideLoading() {
    runOnUiThread {
      if (mProgress.isShowing)
        mProgress.dismiss()
    }
  }

  // Keep the app's configuration but preserve the requested uiMode
  override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
    if (overrideConfiguration != null) {
      val uiMode = overrideConfiguration.uiMode
      // Everything but uiMode is taken from the base context's resources, so only the night-mode
      // part of the override survives.
      overrideConfiguration.setTo(baseContext.resources.configuration)
      overrideConfiguration.uiMode = uiMode
    }
    super.applyOverrideConfiguration(overrideConfiguration)
  }

  override fun attachBaseContext(base: Context?) {
    // A null base context throws here, and a missing preference yields "" for LanguageUtil.
    super.attachBaseContext(LanguageUtil.attachBaseContext(base!!,
      base.getSharedPreferences("zxb_user", Context.MODE_PRIVATE)?.getString("current_language", "")
        .toString()))
  }
}
