/*
 * Builds a progress dialog in code: a padded white vertical panel with an empty caption TextView,
 * a horizontal ProgressBar with max 100, and a percentage label. setProgress writes one value to
 * both the bar and the label, and init calls it with 0 so the label reads "0%" before the first
 * update. Subclasses reach the caption through the protected textView.
 */
package cn.com.zentavik.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Upload progress dialog: a horizontal ProgressBar with the percentage under it. It cannot be
 * cancelled by touch; Back is handed to the owning activity, which decides whether to stop.
 */
open class SendFileDialog(context: Context) : Dialog(context) {

    /**
     * Protected so a subclass can write the caption; nothing here sets its text.
     */
    protected val textView = TextView(context).apply { setTextColor(Color.parseColor("#333333")); gravity = Gravity.CENTER }
    private val percentView = TextView(context).apply { setTextColor(Color.parseColor("#666666")); gravity = Gravity.CENTER }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        // 20dp in pixels; at density 2.0 pad is 40 px and the bar's width, pad * 12, is 480 px
        // (240dp).
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
            addView(textView)
            addView(progressBar, LinearLayout.LayoutParams(pad * 12, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(percentView)
        })
        // A transparent window background leaves only the white panel visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setProgress(0)
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
        percentView.text = "$progress%"
    }

    override fun onBackPressed() {
        // onBackPressed returns Unit when an owner is set, so the elvis branch runs only when
        // ownerActivity is null; the base handler then does nothing, because the dialog is not
        // cancelable.
        ownerActivity?.onBackPressed() ?: super.onBackPressed()
    }
}
