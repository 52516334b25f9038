package cn.com.zentavik.presenter

/**
 * 无操作的进度回调，用于不需要进度监听的场景。
 */
internal val NoOpProgressListener: (Float) -> Unit = {}
