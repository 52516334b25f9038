/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package cn.com.zentavik.ui.activity

/**
 * 删除播放组
 */
object OnDeleteGroupDone : Function0<Unit> {
    override fun invoke() {
    }

}
