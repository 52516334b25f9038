package cn.com.zentavik.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView of the manual and tutorial screens; the activities configure it themselves.
 */
class MyWebViews @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)
