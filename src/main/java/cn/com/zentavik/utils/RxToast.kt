package cn.com.zentavik.utils

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Short toasts from any thread: the Toast is always made and shown on the main thread, with the
 * application Context of RxTool.
 */
object RxToast {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows msg as a short toast. */
    @JvmStatic
    fun normal(msg: String) = normal(msg, null)

    /** Shows msg as a short toast; a given icon is drawn at the start of the text. */
    @JvmStatic
    fun normal(msg: String, icon: Drawable?) {
        val show = Runnable {
            val toast = Toast.makeText(RxTool.getContext(), msg, Toast.LENGTH_SHORT)
            if (icon != null) {
                @Suppress("DEPRECATION")
                val textView = toast.view?.findViewById<android.widget.TextView>(android.R.id.message)
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                textView?.setCompoundDrawables(icon, null, null, null)
                textView?.compoundDrawablePadding = 12
            }
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }
}
