package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
internal object DeletePlayFileAction : () -> Unit {
    override fun invoke(){}

}
