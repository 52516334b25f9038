/*
 * Carries one boolean state flag as its only payload.
 */
package cn.com.zentavik.bean.event

class LoginEvent(var state: Boolean)
