package cn.com.zentavik.bean.event

/** A screen recording ended; url is the path of the recorded video file. */
class StopScreenRecorderEvent(var url: String)
