/*
 * Carries waitFor and exitValue integers plus an info string.
 */
package cn.com.zentavik.bean.event

class PingEvent(var waitFor: Int, var exitValue: Int, var info: String)
