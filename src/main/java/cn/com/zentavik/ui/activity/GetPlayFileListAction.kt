package cn.com.zentavik.ui.activity

/**
 * Its invoke has no effect; one shared instance serves as a () -> Unit.
 */
internal object GetPlayFileListAction : () -> Unit {
    override fun invoke() {
    }
}
