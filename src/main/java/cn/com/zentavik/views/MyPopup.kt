/*
 * Builds a small card with one row per device counter state, each a coloured dot next to its
 * label, and sets it up as a dropdown popup. All content is made in the constructor, so a single
 * instance can be shown and hidden again and again through showPopupWindow.
 */
package cn.com.zentavik.views

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.com.zentavik.R

/**
 * Help popup of the "?" icon over the Internet tab's group list: explains the three device
 * counters of a group row, normal (green), disconnected (red) and unstable network (grey).
 */
class MyPopup(activity: Activity) : PopupWindow(activity) {

    init {
        val dp = activity.resources.displayMetrics.density
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((12 * dp).toInt(), (8 * dp).toInt(), (12 * dp).toInt(), (8 * dp).toInt())
            background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = 6 * dp }
        }
        // Each pair is a label string and a colour resource; the list order is the order of the
        // rows, top to bottom.
        listOf(R.string.normal to R.color.green, R.string.Disconnect to R.color.red,
            R.string.netDisnormal to R.color.date_picker_text_light).forEach { (text, color) ->
            list.addView(TextView(activity).apply {
                setText(text)
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = (8 * dp).toInt()
                val dot = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(activity.resources.getColor(color))
                    setSize((10 * dp).toInt(), (10 * dp).toInt())
                }
                // The intrinsic bounds come from setSize, so every dot is 10dp square and sits 8dp
                // before its text.
                setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null)
                setPadding(0, (6 * dp).toInt(), 0, (6 * dp).toInt())
            })
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable lets a tap outside the card close the popup;
        // the transparent background drawable leaves the card's rounded corners visible.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Shows the popup under [anchor]; a second call while it shows closes it. */
    fun showPopupWindow(anchor: View) {
        // This makes the "?" icon act as a toggle for the help card.
        if (isShowing) dismiss() else showAsDropDown(anchor)
    }
}
