/*
 * Pairs an integer state with a string data payload for receivers.
 */
package cn.com.zentavik.bean.event

class DeviceSettingActivityEvent(var state: Int, var data: String)
