package cn.com.zentavik.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

/**
 * Live audio bars: each byte of the last [setWaveData] array (FFT magnitudes from the recorder)
 * is drawn as one vertical bar from the bottom, its height proportional to the byte's magnitude.
 */
class AudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4EBB7F") }
    @Volatile
    private var data: ByteArray? = null

    /** May be called from any thread. */
    fun setWaveData(data: ByteArray?) {
        this.data = data?.copyOf()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bytes = data ?: return
        if (bytes.isEmpty()) return
        val barWidth = width.toFloat() / bytes.size
        bytes.forEachIndexed { i, b ->
            val barHeight = height * abs(b.toInt()) / 128f
            canvas.drawRect(i * barWidth, height - barHeight, (i + 1) * barWidth - 1, height.toFloat(), paint)
        }
    }
}
