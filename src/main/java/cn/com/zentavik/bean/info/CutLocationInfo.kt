package cn.com.zentavik.bean.info

import java.io.Serializable

/** Crop rectangle of a video edit, in video pixels (ffmpeg crop=width:height:x:y). */
class CutLocationInfo(var x: Int = 0, var y: Int = 0, var width: Int = 0, var height: Int = 0) : Serializable
