/*
 * Ends an update by clearing the update flag and hiding progressBar if present.
 */
package cn.com.zentavik.ui.fragment

private fun LocalFragment.onUpdateFinished() {
    isUpdateDevice = false
    progressBar?.dismiss()
}
