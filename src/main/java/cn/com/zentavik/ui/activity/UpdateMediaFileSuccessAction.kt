package cn.com.zentavik.ui.activity

/**
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 * Its invoke has no effect; one shared instance serves as a () -> Unit.
 */
internal object UpdateMediaFileSuccessAction : () -> Unit {
    override fun invoke(){}

}
