package cn.com.zentavik.bean.info

import java.io.Serializable

/** Position of the video inside the padded frame of a video edit (ffmpeg pad x:y). */
class LocationInfo(var x: Float = 0f, var y: Float = 0f) : Serializable
