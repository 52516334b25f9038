/*
 * Marks the true case of BooleanExt, carrying a no-argument callback def.
 */
package cn.com.zentavik.ext

class TrueData(val def:()->Unit):BooleanExt()
