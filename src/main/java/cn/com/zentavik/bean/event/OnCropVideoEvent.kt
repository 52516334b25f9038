/*
 * Carries a video path and an integer from code.
 */
package cn.com.zentavik.bean.event

class OnCropVideoEvent(var path:String, var from:Int)
