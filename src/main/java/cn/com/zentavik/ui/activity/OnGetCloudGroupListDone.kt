/*
 * A no-argument callback object; invoking it returns Unit without other effect.
 */
package cn.com.zentavik.ui.activity

/**
 * 获取云播放组列表
 */
object OnGetCloudGroupListDone : Function0<Unit> {
    override fun invoke() {
    }
}
