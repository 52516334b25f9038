package cn.com.zentavik.screenrecorder

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/**
 * Encoder lookups for the screen recorder.
 */
object Utils {

    /** Encoders that accept [mimeType], or null when there is none. */
    @JvmStatic
    fun findEncodersByType(mimeType: String): Array<MediaCodecInfo>? =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { info -> info.isEncoder && info.supportedTypes.any { it.equals(mimeType, true) } }
            .takeIf { it.isNotEmpty() }?.toTypedArray()

    /**
     * "PROFILE-LEVEL" with the names of MediaCodecInfo.CodecProfileLevel constants, e.g.
     * "AVCProfileHigh-AVCLevel41"; null for "Default" or anything not understood.
     */
    @JvmStatic
    fun toProfileLevel(str: String): MediaCodecInfo.CodecProfileLevel? {
        val parts = str.split("-")
        if (parts.size != 2) return null
        return try {
            MediaCodecInfo.CodecProfileLevel().apply {
                profile = MediaCodecInfo.CodecProfileLevel::class.java.getField(parts[0]).getInt(null)
                level = MediaCodecInfo.CodecProfileLevel::class.java.getField(parts[1]).getInt(null)
            }
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
