/*
 * A no-argument singleton callback; calling invoke changes nothing and returns Unit.
 */
package cn.com.zentavik.ui.activity

object OnNewUploadFileDone : Function0<Unit> {
    override fun invoke() {
    }

}
