/*
 * Marks the empty case of AnyExt, carrying no value or callback.
 */
package cn.com.zentavik.ext

class NullData<out T>:AnyExt<T>()
