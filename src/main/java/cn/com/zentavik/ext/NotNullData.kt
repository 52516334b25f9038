/*
 * Pairs a value with a callback def that takes that value.
 */
package cn.com.zentavik.ext

class NotNullData<T>(val def:(d:T)->Unit, val data:T):AnyExt<T>()
