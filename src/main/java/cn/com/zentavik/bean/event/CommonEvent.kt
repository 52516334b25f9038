/*
 * Carries an integer type code together with a string content value.
 */
package cn.com.zentavik.bean.event

class CommonEvent(var type: Int, var content: String)
