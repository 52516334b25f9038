/*
 * Loading-indicator contract: show with default or custom text, then hide.
 */
package cn.com.zentavik.base

interface BaseView {
  fun showLoading()
  fun showLoading(text: String)
  fun hideLoading()

}
