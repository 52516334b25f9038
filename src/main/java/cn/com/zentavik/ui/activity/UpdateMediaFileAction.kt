package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback; each call simply returns Unit with no effect.
 * Its invoke has no effect; one shared instance serves as a () -> Unit.
 */
internal object UpdateMediaFileAction : () -> Unit {
    override fun invoke(){}

}
