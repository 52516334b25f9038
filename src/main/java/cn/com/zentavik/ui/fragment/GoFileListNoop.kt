/*
 * A no-argument callback that does nothing and returns Unit.
 */
package cn.com.zentavik.ui.fragment

private object GoFileListNoop : () -> Unit {
  override fun invoke() = Unit
}
