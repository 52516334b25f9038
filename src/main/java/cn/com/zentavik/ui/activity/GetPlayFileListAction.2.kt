package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback; each call simply returns Unit with no effect.
 */
internal object GetPlayFileListAction : () -> Unit {
    override fun invoke(){}

}
