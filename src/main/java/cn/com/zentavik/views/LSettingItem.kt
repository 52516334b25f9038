/*
 * Builds a settings row once, in the constructor, from its styled attributes: the children are
 * added in a fixed order (left icon, left text, right text, right icon) and the underline flag is
 * read and stored before the TypedArray is recycled. Afterwards only the right text and the click
 * action can change, and onDraw adds the bottom line on top of the LinearLayout's own drawing.
 */
package cn.com.zentavik.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.zentavik.R

/**
 * Settings row: optional left icon, left text, right text and optional right icon, with a thin
 * line underneath. A tap on the row runs the listener given to [setmOnLSettingItemClick].
 * Optional XML attrs (styleable LSettingView in values/attrs_views.xml): leftText, rightText,
 * lLeftIcon, lRightIcon, leftIconSize, leftTextMarginLeft, LtextColor, LtextSize, rightTextColor,
 * lRightTextSize, isShowRightText, isShowUnderLine.
 */
class LSettingItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val leftText = TextView(context)
    private val rightText = TextView(context)
    private val linePaint = Paint().apply { color = Color.parseColor("#E5E5E5") }
    private val showUnderLine: Boolean

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val dp = resources.displayMetrics.density
        setPadding((15 * dp).toInt(), (14 * dp).toInt(), (15 * dp).toInt(), (14 * dp).toInt())
        // LinearLayout skips onDraw by default, so without this the underline would never be
        // drawn.
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.LSettingView)
        // One size serves both icons, 22dp by default (66 px at density 3).
        val iconSize = a.getDimensionPixelSize(R.styleable.LSettingView_leftIconSize, (22 * dp).toInt())
        a.getDrawable(R.styleable.LSettingView_lLeftIcon)?.let {
            addView(ImageView(context).apply { setImageDrawable(it) }, LayoutParams(iconSize, iconSize))
        }
        leftText.text = a.getString(R.styleable.LSettingView_leftText)
        leftText.setTextColor(a.getColor(R.styleable.LSettingView_LtextColor, Color.parseColor("#333333")))
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.LSettingView_LtextSize, 15 * dp))
        // Width 0 with weight 1 makes the left text take all space left over, which pushes the
        // right text and right icon to the row's end.
        addView(leftText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            leftMargin = a.getDimensionPixelSize(R.styleable.LSettingView_leftTextMarginLeft, (10 * dp).toInt())
        })
        rightText.text = a.getString(R.styleable.LSettingView_rightText)
        rightText.setTextColor(a.getColor(R.styleable.LSettingView_rightTextColor, Color.parseColor("#999999")))
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.LSettingView_lRightTextSize, 14 * dp))
        // GONE rather than INVISIBLE, so a hidden right text takes no room and the right icon
        // moves up to the edge.
        rightText.visibility = if (a.getBoolean(R.styleable.LSettingView_isShowRightText, true)) VISIBLE else GONE
        addView(rightText)
        a.getDrawable(R.styleable.LSettingView_lRightIcon)?.let {
            addView(ImageView(context).apply { setImageDrawable(it) }, LayoutParams(iconSize, iconSize))
        }
        showUnderLine = a.getBoolean(R.styleable.LSettingView_isShowUnderLine, true)
        // Every attribute has to be read before this line, since the TypedArray may not be used
        // after recycle.
        a.recycle()
    }

    fun setRightText(text: CharSequence?) {
        rightText.text = text
    }

    /**
     * The row keeps a single click listener, so each call replaces the action set by the one
     * before.
     */
    fun setmOnLSettingItemClick(listener: () -> Unit) {
        setOnClickListener { listener() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The line is one dp thick, drawn over the bottom padding: at density 3 and height 150 it
        // covers y from 147 to 150 across the full width.
        if (showUnderLine) canvas.drawRect(0f, height - resources.displayMetrics.density, width.toFloat(), height.toFloat(), linePaint)
    }
}
