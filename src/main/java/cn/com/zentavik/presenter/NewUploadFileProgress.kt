/*
 * A private no-op progress listener that ignores every upload fraction.
 */
package cn.com.zentavik.presenter

private object NewUploadFileProgress : (Float) -> Unit {
    override fun invoke(progress: Float) {}
}
