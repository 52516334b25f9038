/*
 * A no-argument callback whose invoke returns immediately without any side effects.
 */
package cn.com.zentavik.ui.activity

object OnUpdateMediaFileDone : Function0<Unit> {
    override fun invoke() {
    }
}
