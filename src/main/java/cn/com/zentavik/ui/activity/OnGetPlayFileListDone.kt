/*
 * A singleton Function0 whose invoke has an empty body and returns Unit.
 */
package cn.com.zentavik.ui.activity

object OnGetPlayFileListDone : Function0<Unit> {
    override fun invoke() {
    }
}
