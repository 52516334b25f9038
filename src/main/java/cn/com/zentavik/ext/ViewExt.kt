package cn.com.zentavik.ext

import android.view.View

/**
 * View helpers: click listeners that ignore the clicked view, and show/hide where "visible"
 * means VISIBLE and "not visible" means GONE.
 */
@JvmName("onClickReceiver")
fun View.onClick(block: () -> Unit) {
    setOnClickListener { block() }
}

/** Same as view.onClick(block), with the view as the first argument. */
fun onClick(view: View, block: () -> Unit) = view.onClick(block)

/** true shows the view (VISIBLE), false removes it from the layout (GONE). */
@JvmName("setVisableReceiver")
fun View.setVisable(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Same as view.setVisable(visible), with the view as the first argument. */
fun setVisable(view: View, visible: Boolean) = view.setVisable(visible)

/** Property form of setVisable: reads true while the view is VISIBLE. */
var View.isVisable: Boolean
    @JvmName("getIsVisable")
    get() = visibility == View.VISIBLE
    @JvmName("setIsVisable")
    set(value) = setVisable(value)
