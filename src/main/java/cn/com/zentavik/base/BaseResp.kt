/*
 * Wraps an optional payload with an integer status code defaulting to 0.
 */
package cn.com.zentavik.base

class BaseResp<T>(
  var data: T? = null,
  var statusCode: Int = 0
)
