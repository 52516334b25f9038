/*
 * Marks the false case of BooleanExt, carrying no callback or data.
 */
package cn.com.zentavik.ext

class FalseData : BooleanExt()
