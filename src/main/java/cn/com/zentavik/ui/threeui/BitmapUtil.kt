package cn.com.zentavik.ui.threeui

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Writes bitmaps to files.
 */
object BitmapUtil {

    /** Saves [bmp] to [path] (PNG when the path ends in .png, otherwise JPEG at quality 100). */
    @JvmStatic
    fun saveMyBitmap(path: String, bmp: Bitmap) {
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(file).use { bmp.compress(format, 100, it) }
    }
}
