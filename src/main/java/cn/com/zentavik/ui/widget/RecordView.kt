/*
 * A press posts startRecording after the system long-press timeout, and a release before it fires
 * cancels it and counts as a tap. Once the runnable has run, the recording flag drives onDraw,
 * which asks for a new frame each time to grow the ring from recordStart. When duration has
 * passed, onDraw posts finishRecording. With no listener set, the gestures still change the
 * drawing but call nothing.
 */
package cn.com.zentavik.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import cn.com.zentavik.R

/**
 * Round shutter button. A short tap calls [OnRecordListener.onTackPicture]; holding it calls
 * [OnRecordListener.onRecordVideo] and draws a progress ring, and letting go (or reaching the
 * maximum duration) calls [OnRecordListener.onFinish]. Optional XML attrs (styleable RecordView):
 * r_bg_color, r_stroke_color, r_stroke_width, r_radius (inner button), r_duration (ms).
 */
class RecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnRecordListener {
        fun onTackPicture()
        fun onRecordVideo()
        fun onFinish()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()
    private val bgColor: Int
    private val strokeColor: Int
    private val strokeWidth: Float
    private val innerRadius: Float
    private val duration: Long
    private var listener: OnRecordListener? = null
    private var recording = false
    private var recordStart = 0L
    /**
     * Stays true after a recording ends, so if the maximum duration ends the recording while the
     * finger is still down, the later release is neither a second finish nor a tap.
     */
    private var longPress = false

    /**
     * Runs on the UI thread. recordStart is the time from which onDraw measures the ring's
     * progress.
     */
    private val startRecording = Runnable {
        longPress = true
        recording = true
        recordStart = SystemClock.uptimeMillis()
        listener?.onRecordVideo()
        invalidate()
    }

    init {
        val dp = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.RecordView)
        bgColor = a.getColor(R.styleable.RecordView_r_bg_color, Color.parseColor("#88FFFFFF"))
        strokeColor = a.getColor(R.styleable.RecordView_r_stroke_color, Color.parseColor("#4EBB7F"))
        strokeWidth = a.getDimension(R.styleable.RecordView_r_stroke_width, 5 * dp)
        innerRadius = a.getDimension(R.styleable.RecordView_r_radius, 26 * dp)
        duration = a.getInt(R.styleable.RecordView_r_duration, 10000).toLong()
        a.recycle()
    }

    fun setOnRecordListener(listener: OnRecordListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPress = false
                // Both the UP and the CANCEL branch remove this callback, so it only fires for a
                // press held past the timeout.
                postDelayed(startRecording, ViewConfiguration.getLongPressTimeout().toLong())
            }
            // CANCEL ends a running recording but never takes a picture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(startRecording)
                if (recording) finishRecording()
                else if (!longPress && event.action == MotionEvent.ACTION_UP) listener?.onTackPicture()
            }
        }
        // Returns true for every event, so the view keeps getting the gesture up to its ACTION_UP.
        return true
    }

    private fun finishRecording() {
        recording = false
        listener?.onFinish()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val outer = minOf(cx, cy)
        paint.style = Paint.Style.FILL
        paint.color = bgColor
        canvas.drawCircle(cx, cy, outer, paint)
        paint.color = if (recording) Color.RED else Color.WHITE
        // Example: a 200 px square view at density 2 has outer 100 and stroke 10. The default
        // inner radius 52 stays 52 because it is below 90, and it shrinks to 31.2 while recording.
        canvas.drawCircle(cx, cy, minOf(innerRadius, outer - strokeWidth) * if (recording) 0.6f else 1f, paint)
        if (recording) {
            val elapsed = SystemClock.uptimeMillis() - recordStart
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            // The rectangle is inset by half the stroke so the whole ring stays inside the view.
            arc.set(cx - outer + strokeWidth / 2, cy - outer + strokeWidth / 2, cx + outer - strokeWidth / 2, cy + outer - strokeWidth / 2)
            // Starts at 12 o'clock; 2500 ms into a 10000 ms duration sweeps 90 degrees.
            canvas.drawArc(arc, -90f, 360f * elapsed / duration, false, paint)
            // The finish is posted rather than called during drawing. The recording check drops it
            // if the finger was lifted in between. Until then each frame asks for the next, so the
            // ring keeps moving.
            if (elapsed >= duration) post { if (recording) finishRecording() } else postInvalidateOnAnimation()
        }
    }
}
