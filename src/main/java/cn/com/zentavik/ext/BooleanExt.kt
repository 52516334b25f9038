/*
 * Sealed base whose subclasses mark a true or false outcome.
 */
package cn.com.zentavik.ext

sealed class BooleanExt
