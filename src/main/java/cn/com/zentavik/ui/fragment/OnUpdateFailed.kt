/*
 * Clears the update flag, resets the position counter to 1 and hides progressBar.
 */
package cn.com.zentavik.ui.fragment

private fun LocalFragment.onUpdateFailed() {
    isUpdateDevice = false
    currentUpdatePosition = 1
    progressBar?.dismiss()
}
