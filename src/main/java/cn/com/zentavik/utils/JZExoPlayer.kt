package cn.com.zentavik.utils

import cn.jzvd.JZMediaSystem

/**
 * The media engine MonitorActivity gives to Jzvd. ExoPlayer is not available, so it plays with
 * android.media.MediaPlayer through the library's own MediaPlayer engine, JZMediaSystem.
 */
class JZExoPlayer : JZMediaSystem()
