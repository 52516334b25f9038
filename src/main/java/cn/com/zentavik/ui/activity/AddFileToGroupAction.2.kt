package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback: calling it has no effect and returns Unit.
 */
internal object AddFileToGroupAction : () -> Unit {
    override fun invoke(){}

}
