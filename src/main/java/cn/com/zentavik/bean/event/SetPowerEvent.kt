/*
 * Pairs a mac string with a power value string.
 */
package cn.com.zentavik.bean.event

class SetPowerEvent(var mac: String, var power: String)
