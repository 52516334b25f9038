/*
 * Restarts the update counter at 1 and shows progress at 0.
 */
package cn.com.zentavik.ui.fragment

private fun LocalFragment.resetUpdateProgress() {
    currentUpdatePosition = 1
    showProgress(0)
}
