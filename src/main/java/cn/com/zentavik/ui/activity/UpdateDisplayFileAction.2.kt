package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
internal object UpdateDisplayFileAction : () -> Unit {
    override fun invoke(){}

}
