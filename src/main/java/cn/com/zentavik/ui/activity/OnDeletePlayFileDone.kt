/*
 * A singleton callback taking no arguments; its invoke performs no work.
 */
package cn.com.zentavik.ui.activity

object OnDeletePlayFileDone : Function0<Unit> {
    override fun invoke() {

    }
}
