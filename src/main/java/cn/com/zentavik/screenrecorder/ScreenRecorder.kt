package cn.com.zentavik.screenrecorder

import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaMuxer

/**
 * Records a VirtualDisplay to an MP4 file: the display draws into the input Surface of a
 * MediaCodec video encoder, and a worker thread moves the encoded frames into a MediaMuxer.
 * Video only ([audio] is always null from ScreenRecorderUtil and is not used). [quit] ends the
 * recording and returns once the file is complete; the display is released at the end.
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
    @Volatile
    private var quitting = false
    private var worker: Thread? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun start() {
        if (display == null) {
            callback?.onStop(IllegalStateException("no virtual display"))
            return
        }
        worker = Thread({ record(display) }, "ScreenRecorder").also { it.start() }
    }

    /** Ends the recording and waits (up to 5 s) until the MP4 file is written. */
    fun quit() {
        quitting = true
        worker?.join(5000)
    }

    private fun record(display: VirtualDisplay) {
        var codec: MediaCodec? = null
        var muxer: MediaMuxer? = null
        var error: Throwable? = null
        try {
            codec = MediaCodec.createByCodecName(video.codecName)
            codec.configure(video.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            display.surface = codec.createInputSurface()
            codec.start()
            muxer = MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            callback?.onStart()
            val info = MediaCodec.BufferInfo()
            var track = -1
            var endSignalled = false
            while (true) {
                if (quitting && !endSignalled) {
                    codec.signalEndOfInputStream()
                    endSignalled = true
                }
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                } else if (index >= 0) {
                    val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                    if (track >= 0 && !isConfig && info.size > 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index)!!, info)
                        callback?.onRecording(info.presentationTimeUs)
                    }
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            muxer.stop()
        } catch (e: Exception) {
            error = e
        } finally {
            try {
                codec?.stop()
            } catch (e: IllegalStateException) {
            }
            codec?.release()
            try {
                muxer?.release()
            } catch (e: IllegalStateException) {
            }
            display.surface = null
            display.release()
        }
        callback?.onStop(error)
    }
}
