package cn.com.zentavik.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView used for the device name row; its drawables come from the layout's
 * android:drawableLeft/Right attributes, which a plain TextView already draws.
 */
class DrawableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
