package cn.com.zentavik.utils

import android.os.Handler
import android.os.Message
import java.io.File

/**
 * Lists the picture and video files directly inside a folder (sub-folders and other files, such
 * as firmware .bin files, are left out) and sends their paths to a Handler: one Message whose obj
 * is a List<String> of absolute paths (empty when the folder is missing).
 */
class ScanFileCountUtil private constructor(private val handler: Handler, private val filePath: String) {

    /** Scans now (call it off the main thread) and sends the result to the handler. */
    fun scanCountFile() {
        val paths = File(filePath).listFiles()
            ?.filter { it.isFile && it.extension.lowercase() in MEDIA_EXTENSIONS }
            ?.map { it.absolutePath }
            ?: emptyList()
        handler.sendMessage(Message.obtain(handler, SCAN_DONE, ArrayList(paths)))
    }

    /** Builder(handler).setFilePath(path).create(). */
    class Builder(private val handler: Handler) {
        private var filePath = ""

        /** Folder to scan. */
        fun setFilePath(path: String): Builder {
            filePath = path
            return this
        }

        fun create(): ScanFileCountUtil = ScanFileCountUtil(handler, filePath)
    }

    companion object {
        /** Message.what of the result. */
        const val SCAN_DONE = 1
        private val MEDIA_EXTENSIONS = setOf("jpg", "jpeg", "png", "bmp", "gif", "webp", "mp4", "mov", "3gp", "avi", "mkv")
    }
}
