package cn.com.zentavik.bean.info

/**
 * Holds a play mode's name and id strings plus a mutable selection flag.
 */
class PlayModeInfo(var name : String,var id : String,var isSelect : Boolean) {
}
