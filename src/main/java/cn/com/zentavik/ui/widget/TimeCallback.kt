/*
 * The tag and the time in seconds are what DatePickerDialog hands over on confirm.
 */
package cn.com.zentavik.ui.widget

interface TimeCallback {
    fun callback(tag: String, time: Long)
}
