/*
 * A no-argument singleton callback; invoking it does nothing and returns Unit.
 */
package cn.com.zentavik.ui.activity

object OnUpdateMediaFileSuccessDone : Function0<Unit> {
    override fun invoke() {

    }
}
