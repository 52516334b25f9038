// Plain stand-in for the screen recorder: the phone's screen capture (a VirtualDisplay drawing into
// an encoder) can't run here. It takes the current screen as one frame and Debian's ffmpeg makes
// a real MP4 of it at the recording's size, lasting as long as the recording ran.
package cn.com.zentavik.screenrecorder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.display.VirtualDisplay
import cn.com.zentavik.utils.AppManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Records to an MP4 file at [dstPath] with the size and frame rate of [video]: [start] takes the
 * screen shown then, [quit] ends the recording and returns once the file is written. Video only
 * ([audio] is always null from ScreenRecorderUtil); the display is not read.
 */
class ScreenRecorder(
    private val video: VideoEncodeConfig,
    audio: AudioEncodeConfig?,
    private val display: VirtualDisplay?,
    private val dstPath: String
) {

    interface Callback {
        fun onStop(error: Throwable?)
        fun onStart()
        fun onRecording(presentationTimeUs: Long)
    }

    private var callback: Callback? = null
    private val frame = File("$dstPath.png")
    private var startedAt = 0L

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Takes the current screen (on the main thread, where ScreenRecorderUtil starts it) and starts the clock. */
    fun start() {
        val bitmap = Bitmap.createBitmap(video.width, video.height, Bitmap.Config.ARGB_8888)
        AppManager.currentActivity()?.window?.decorView?.draw(Canvas(bitmap))
        FileOutputStream(frame).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        startedAt = System.currentTimeMillis()
        callback?.onStart()
    }

    /** Ends the recording: ffmpeg writes the MP4 of the recorded length (at least one frame). */
    fun quit() {
        val seconds = maxOf(System.currentTimeMillis() - startedAt, 1000L / video.framerate) / 1000.0
        val exit = ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-loop", "1", "-i", frame.path,
            "-t", seconds.toString(), "-r", video.framerate.toString(), "-vf", "scale=${video.width}:${video.height}",
            "-c:v", "libx264", "-pix_fmt", "yuv420p", dstPath).start().waitFor()
        frame.delete()
        display?.release()
        callback?.onStop(if (exit == 0) null else IOException("ffmpeg exit $exit"))
    }
}
