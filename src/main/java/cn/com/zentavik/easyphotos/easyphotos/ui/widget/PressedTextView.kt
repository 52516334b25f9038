/*
 * Overrides setPressed so that a press shows the view at half opacity and release restores full
 * opacity, while the normal pressed handling still runs.
 */
package cn.com.zentavik.easyphotos.easyphotos.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that turns half transparent while it is pressed.
 */
class PressedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed) 0.5f else 1f
    }
}
