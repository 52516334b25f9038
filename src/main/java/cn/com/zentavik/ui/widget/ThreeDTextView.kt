/*
 * A LinearLayout whose two-argument constructor inflates the action-bar layout with a null root.
 * The inflated view is therefore never added to it, and the styled attributes are obtained and
 * recycled without being read.
 */
package cn.com.zentavik.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import cn.com.zentavik.R

class ThreeDTextView: LinearLayout {
    /**
     * This constructor skips initView entirely.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.view_common_action_bar, null)
        context.obtainStyledAttributes(attributeSet, R.styleable.CommonActionBar).recycle()

    }

}
