package cn.com.zentavik.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line TextView whose text runs from right to left across the view, over and over, once
 * [startScroll] has been called. [init] takes the screen width as the point where each run
 * starts, so the text enters from the right edge of the screen.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var startX = 0f
    private var x = 0f
    private var scrolling = false

    fun init(windowManager: WindowManager) {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        startX = metrics.widthPixels.toFloat()
        x = startX
    }

    fun startScroll() {
        scrolling = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!scrolling) return super.onDraw(canvas)
        val text = text.toString()
        paint.color = currentTextColor
        val baseline = (height - paint.descent() - paint.ascent()) / 2
        canvas.drawText(text, x, baseline, paint)
        x -= resources.displayMetrics.density
        if (x < -paint.measureText(text)) x = if (startX > 0) startX else width.toFloat()
        postInvalidateDelayed(16)
    }
}
