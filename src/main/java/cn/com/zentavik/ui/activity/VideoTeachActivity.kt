/*
 * Shows a video tutorial page in a WebView. On creation, initRes asks the presenter for a tutorial
 * URL, sending language code "0" for a Chinese system locale and "1" for any other. The presenter
 * reports back through onVideoTeachResult, which loads the returned address. initView sets up the
 * WebView and a WebChromeClient. That client drives the progress bar and handles fullscreen video
 * by moving the player view into the container fl and switching between landscape and portrait.
 */
package cn.com.zentavik.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.VideoTeachInfo
import cn.com.zentavik.presenter.VideoTeachPresenter
import cn.com.zentavik.presenter.view.VideoTeachView
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.SupportLanguageUtil

import kotlinx.android.synthetic.main.activity_video_teach.*

import java.util.Locale

/**
 * The activity is also the presenter's view, so responses to getVideoTeachUrl come back into
 * onVideoTeachResult.
 */
class VideoTeachActivity :BaseActivity<VideoTeachPresenter>(),VideoTeachView {
    /**
     * Null until initRes fills it from the system's preferred language; it is only read there.
     */
    var locale: Locale? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_video_teach
    }

    override fun initPresenter(): VideoTeachPresenter {
        mPresenter=VideoTeachPresenter()
        // Linking the presenter back to this activity is what lets its result reach
        // onVideoTeachResult.
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initRes calls mPresenter, so the presenter must already be assigned by initPresenter
        // before this line runs.
        initRes()
        initView()
    }
    private fun initView(){
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        //缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        // A wide viewport together with overview mode lays the page out at its declared width,
        // then zooms out to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.isFocusable = false
        webView.setWebChromeClient(object : WebChromeClient() {
            private var mCustomView: View? = null
            private var mCustomViewCallback: CustomViewCallback? = null
            override fun onProgressChanged(view: WebView, progress: Int) {
                // Once progress reaches 100 the bar is hidden, and nothing here shows it again, so
                // later loads only update a hidden bar.
                if (progress == 100) {
                    pb.visibility = View.GONE
                } else {
                    pb.progress = progress
                }
                super.onProgressChanged(view, progress)
            }
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }
            /**

             * 全屏播放配置

             */
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // A second show request while a view is already attached is refused at once
                // through its own callback, so fl holds at most one fullscreen view.
                if (mCustomView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                mCustomView = view
                mCustomView?.visibility = View.VISIBLE
                mCustomViewCallback = callback
                fl.addView(mCustomView)
                fl.visibility = View.VISIBLE
                // fl overlays the page, and bringToFront keeps the video above the WebView.
                fl.bringToFront()
                //设置当前的屏幕为横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            override fun onHideCustomView() {
                super.onHideCustomView()
                // Ignore hide calls when nothing is shown, so a repeated hide leaves the layout
                // and orientation alone.
                if (mCustomView == null) {
                    return
                }

                mCustomView?.visibility = View.GONE

                fl.removeView(mCustomView)
                mCustomView = null
                fl.visibility = View.GONE
                // Any exception from the player's callback is swallowed, so the switch back to
                // portrait below still happens.
                try {
                    mCustomViewCallback?.onCustomViewHidden()
                } catch (e: Exception) {
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        })
    }



    private fun initRes() {
        locale = SupportLanguageUtil.getSystemPreferredLanguage()
        MyLog.e("AppLog", "locale==" + locale?.language)
        // For example, a locale with language "zh" (Simplified or Traditional) requests "0", while
        // "en", "fr" or a null locale requests "1".
        if ("zh" == locale?.language) {
            mPresenter.getVideoTeachUrl("0")
        } else {
            mPresenter.getVideoTeachUrl("1")
        }
    }


    override fun  onVideoTeachResult(baseResp: BaseResp<VideoTeachInfo>) {
       // The URL is loaded only when both data and its language field are non-null. That field
       // carries the page address; otherwise the WebView stays empty.
       if(baseResp.data!=null){
           baseResp.data?.let {
               if(it.language!=null){
                   webView.loadUrl(it.language!!)
               }
           }


       }
    }
}
