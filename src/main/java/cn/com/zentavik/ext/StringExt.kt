package cn.com.zentavik.ext

import android.media.MediaMetadataRetriever

/**
 * Text helpers for device and tile names such as "A12" (a row letter, then a number) and for
 * media files.
 */

/** Row letter of a 1-based row number: 1 -> "A", 2 -> "B", ... */
fun convertNumberToLetter(i: Int): String = ('A' + (i - 1)).toString()

/**
 * The "A12" part of a name: the extension, a "_pj"/"_host" tile suffix and any prefix up to
 * the last "_" are dropped, so "A12.mp4", "A12_pj.mp4" and "0815_A12_pj.mp4" all give "A12".
 */
fun String.getSortName(): String =
    substringBeforeLast(".").removeSuffix("_pj").removeSuffix("_host").substringAfterLast("_")

/** True when the text starts with a latin letter (the row letter of "A12"). */
fun String.patternFirst(): Boolean = Regex("^[A-Za-z]").containsMatchIn(this)

/** True when the text is digits only (the number part of "A12"). */
fun String.patternSecond(): Boolean = matches(Regex("[0-9]+"))

/** Duration of the video file at this path in milliseconds, as text; "0" when unreadable. */
fun String.getVideoPlayTime(): String {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(this)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
    } catch (e: Exception) {
        "0"
    } finally {
        retriever.release()
    }
}
