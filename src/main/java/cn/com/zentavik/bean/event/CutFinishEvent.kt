/*
 * Carries a single currentTime string, the one value it holds.
 */
package cn.com.zentavik.bean.event

class CutFinishEvent(var currentTime: String)
