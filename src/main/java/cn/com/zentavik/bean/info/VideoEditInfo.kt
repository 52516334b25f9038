package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Holds Int start and end times, a Long duration and a Float scale, and is Serializable so Java
 * serialization can write it.
 */
class VideoEditInfo(var startTime : Int,var endTime : Int,var duration : Long,var scale : Float) : Serializable {
}
