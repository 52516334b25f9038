/*
 * A callback object with no parameters whose invoke body is empty.
 */
package cn.com.zentavik.ui.activity

object OnRenameGroupDone : Function0<Unit> {
    override fun invoke() {

    }
}
