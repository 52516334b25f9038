package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 * Its invoke has no effect; one shared instance serves as a () -> Unit.
 */
internal object DeletePlayFileAction : () -> Unit {
    override fun invoke(){}

}
