package cn.com.zentavik.ui.widget

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * Video player of the video-wall cut and video edit screens (activity_video_pj,
 * activity_video_edit); a plain JzvdStd.
 */
class MonitorJzvdStdOfPj @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JzvdStd(context, attrs)
