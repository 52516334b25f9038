package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback; each call simply returns Unit with no effect.
 */
internal object UpdateMediaFileAction : () -> Unit {
    override fun invoke(){}

}
