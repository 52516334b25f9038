/*
 * Sealed base for wrappers holding either a value or nothing.
 */
package cn.com.zentavik.ext

sealed class AnyExt<out T>
