/*
 * Pairs a mac string with the new name to apply.
 */
package cn.com.zentavik.bean.event

class DeviceChangeNameEvent(var mac: String, var newName: String)
