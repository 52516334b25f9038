package cn.com.zentavik.ui.widget

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * Video player of the preview screen (activity_monitor). JzvdStd already has everything the
 * screen uses (setUp, startVideo, isCurrentPlay, onStatePlaying and its public child views).
 */
class MonitorJzvdStd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JzvdStd(context, attrs)
