/*
 * A singleton callback with no arguments; invoke does no work at all.
 */
package cn.com.zentavik.ui.activity

object OnUpdateMediaFileFailDone : Function0<Unit> {
    override fun invoke() {

    }
}
