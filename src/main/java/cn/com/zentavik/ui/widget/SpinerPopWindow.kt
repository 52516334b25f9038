/*
 * A popup window holding a vertical RecyclerView backed by a WifiAdapter, sized to its content. It
 * is built once, in the constructor. Callers reach the list's data through the public mAdapter,
 * which is never null after construction.
 */
package cn.com.zentavik.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zentavik.R
import cn.com.zentavik.ui.adapter.WifiAdapter

class SpinerPopWindow(context: Context) : PopupWindow() {
    private var mContext = context
    var mAdapter: WifiAdapter? = null

    init {

        init()
    }

    private fun init() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.wifi_popup, null)
        contentView = view
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        // A focusable popup takes input focus, so the back key dismisses it.
        isFocusable = true
        // An ARGB value of zero gives the popup a fully transparent background.
        val dw = ColorDrawable(0x00)
        mAdapter = WifiAdapter()
        val listView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        listView.adapter = mAdapter
        listView.layoutManager = LinearLayoutManager(mContext)
        setBackgroundDrawable(dw)

    }



}
