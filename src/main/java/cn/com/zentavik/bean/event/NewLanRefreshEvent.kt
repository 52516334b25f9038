/*
 * Has no fields, so receivers react to its type alone.
 */
package cn.com.zentavik.bean.event

class NewLanRefreshEvent()
