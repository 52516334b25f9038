package cn.com.zentavik.screenrecorder

import android.media.MediaCodecInfo

/**
 * Video encoder settings of a screen recording: size in pixels, bit rate (bit/s), frame rate,
 * key-frame interval (s), encoder name, MIME type and an optional profile/level.
 */
data class VideoEncodeConfig(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val framerate: Int,
    val iframeInterval: Int,
    val codecName: String,
    val mimeType: String,
    val codecProfileLevel: MediaCodecInfo.CodecProfileLevel?
)
