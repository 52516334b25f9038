/*
 * Shows the operation manual in a pull-to-refresh WebView. loadData chooses Chinese or English
 * from the system locale and posts a form with appModel "1" and language "0" or "1" through
 * OkHttp. The JSON reply is parsed with fastjson into WebviewBean, and its language field becomes
 * the page address. That address is stored in webviewhtml and loaded by refreshWebView on the UI
 * thread. A pull gesture schedules the same request one second later on a Timer, which onDestroy
 * cancels.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ZoomButtonsController

import androidx.appcompat.app.AppCompatActivity

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.WebviewBean
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SupportLanguageUtil

import com.alibaba.fastjson.JSON

import kotlinx.android.synthetic.main.activity_web_view.*

import java.io.IOException
import java.lang.reflect.Method
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class WebViewActivity : AppCompatActivity() {
    private lateinit var okHttpClient: OkHttpClient
    private val url = "http://service.example:8088/User/operationManual";
    /**
     * Written on OkHttp's callback thread and read by refreshWebView on the UI thread. It stays
     * empty until the first successful response.
     */
    private var webviewhtml = ""
    /**
     * A single Timer serves every refresh delay. Cancelling it in onDestroy drops refreshes still
     * waiting to run.
     */
    private val timer = Timer()
    private lateinit var locale: Locale
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_PROGRESS)
        setContentView(R.layout.activity_web_view)
        initRes();
        initView()
        loadData()
    }
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
    private fun initView(){
        refreshableView.setColorSchemeResources(android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // The spinner ends 24dp below its start, converted to pixels for this screen; at density
        // 2.0 that is 48 px.
        refreshableView.setProgressViewOffset(false, 0, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, resources
                .displayMetrics).toInt())
        refreshableView.setOnRefreshListener {
            // The task runs on the Timer's own thread after 1000 ms, so it hops to the UI thread
            // before touching views.
            timer.schedule(object:TimerTask(){
                override fun run() {
                    runOnUiThread { webViewRefresh() }
                }
            },1000)
        }
        // Returns true while the page is scrolled down, so a downward drag scrolls the WebView.
        // Refresh can only start at scrollY 0.
        refreshableView.setOnChildScrollUpCallback { _, _ ->
            mWeview!!.scrollY > 0
        }
    }

    /**
     * Runs on the UI thread after each successful response. It reapplies settings, installs fresh
     * clients and loads webviewhtml.
     */
    fun refreshWebView() {
        var webViewSettings = mWeview!!.settings
        webViewSettings.javaScriptEnabled = true
        mWeview!!.settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWeview!!.setWebViewClient(WebViewClient())
        mWeview!!.settings.setDomStorageEnabled(true)
        mWeview!!.settings.blockNetworkImage = false
        mWeview!!.loadUrl(webviewhtml)
        mWeview!!.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress == 100) {
                    pbProgress.visibility = View.GONE
                } else {
                    pbProgress.progress = progress
                }
                super.onProgressChanged(view, progress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The action bar shows the loaded page's title.
                mActionBar.setTitleText(title)
            }
        })

        mWeview!!.settings.setSupportZoom(true)
        mWeview!!.isVerticalScrollBarEnabled = false
        mWeview!!.isHorizontalScrollBarEnabled = false
        webViewSettings.builtInZoomControls = true //支持缩放
        webViewSettings.displayZoomControls = false //隐藏原生的缩放控件
        mWeview!!.settings.defaultFontSize = 16
        mWeview!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN


    }


    private fun initRes(){
        // The locale is read once here, and the !! throws if no language comes back. Later
        // refreshes reuse this value even if the system language changes.
        locale = SupportLanguageUtil.getSystemPreferredLanguage()!!
        okHttpClient = OkHttpClient().newBuilder().build()
    }
    private fun loadData(){
        // For example, language "zh" posts language=0, while "en" or any other posts language=1.
        if ("zh" == locale.language) {
            getOperation()
        } else {
            getOperation_en()
        }
    }

   internal fun webViewRefresh(){
       loadData()
        // The spinner is cleared as soon as the request is queued, not when the page finishes
        // loading.
        refreshableView.isRefreshing=false
    }
    /**
     * webview 中文的使用说明
     *
     */
    fun getOperation() {
        val body = FormBody.Builder()
            .add("appModel", "1")
            .add("language", "0")
            .build()
        request(body)

    }


    /**
     * webview 英文的使用说明
     */
    fun getOperation_en() {
        val body = FormBody.Builder()
            .add("appModel", "1")
            .add("language", "1")
            .build()
        request(body)
    }

    /**
     * All manual requests go through here as a POST to the fixed endpoint. enqueue runs both
     * callbacks on an OkHttp background thread.
     */
    fun request(body: RequestBody) {
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MyLog.e("AppLog", "onFailure")
                // The toast is posted to the UI thread because this callback runs off it.
                runOnUiThread { RxToast.normal(getString(R.string.post_error)) }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // isSuccessful alone accepts codes 200–299; the extra check narrows that to
                // exactly 200.
                if (response.code() == 200 && response.isSuccessful) {
                    // The body can be read only once. Its JSON maps to WebviewBean, whose language
                    // field holds the page address.
                    val resultStr = response.body()?.string()
                    val webviewBean: WebviewBean = JSON.parseObject(resultStr, WebviewBean::class.java)
                    webviewhtml = webviewBean.language
                    runOnUiThread(Runnable {
                        refreshWebView()
                    })
                } else {
                    // Closing the unread response releases its connection back to the client.
                    response.close()
                    RxToast.normal(getString(R.string.post_error))
                }
            }
        })
    }

    private fun getControlls() {
        try {
            val cls: Class<*> = Class.forName("android.webkit.WebView")
            val method: Method = cls.getMethod("getZoomButtonsController")
            val `object` = method.invoke(this, true)
            val mZoomButtonsController: ZoomButtonsController =
                `object` as ZoomButtonsController
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
