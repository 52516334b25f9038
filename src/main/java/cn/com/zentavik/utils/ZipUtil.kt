package cn.com.zentavik.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs a folder into a zip file. */
object ZipUtil {

    /**
     * Writes srcPath (a folder with its sub-folders, or one file) to the zip file zipPath. The
     * entries start with the folder's own name, e.g. "ConfigFile_3x3/A1/...".
     */
    fun zip(srcPath: String, zipPath: String) {
        val src = File(srcPath)
        ZipOutputStream(FileOutputStream(zipPath)).use { out -> add(out, src, src.name) }
    }

    private fun add(out: ZipOutputStream, file: File, name: String) {
        if (file.isDirectory) {
            out.putNextEntry(ZipEntry("$name/"))
            out.closeEntry()
            file.listFiles()?.sortedBy { it.name }?.forEach { add(out, it, "$name/${it.name}") }
        } else {
            out.putNextEntry(ZipEntry(name))
            FileInputStream(file).use { it.copyTo(out) }
            out.closeEntry()
        }
    }
}
