/*
 * A singleton Function0; its invoke runs no statements when it is called.
 */
package cn.com.zentavik.ui.activity

object OnUpdateDisplayFileDone : Function0<Unit> {
    override fun invoke() {

    }
}
