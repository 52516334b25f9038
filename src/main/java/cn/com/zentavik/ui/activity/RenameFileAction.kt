package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback: calling it has no effect and returns Unit.
 * Its invoke has no effect; one shared instance serves as a () -> Unit.
 */
internal object RenameFileAction : () -> Unit {
    override fun invoke(){}

}
