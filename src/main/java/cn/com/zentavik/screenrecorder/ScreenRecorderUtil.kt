/*
 * Records a MediaProjection's screen into an H.264 MP4 in the app's external files "3dtemp"
 * folder. startCapturing builds the video config, creates a virtual display that feeds a
 * ScreenRecorder, and starts it, which also registers the stop receiver. Recording ends through
 * stopRecorder, reached from the timer set in onStart, the stop broadcast, the projection's own
 * stop, or a direct call. stopRecorder always posts StopScreenRecorderEvent with the last output
 * path. All state lives in this singleton, so only one recording is tracked at a time.
 */
package cn.com.zentavik.screenrecorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Handler
import android.os.Looper

import cn.com.zentavik.bean.event.StopScreenRecorderEvent
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NavigationBarUtils
import cn.com.zentavik.utils.RxTool

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

object ScreenRecorderUtil {

    val VIDEO_AVC = MediaFormat.MIMETYPE_VIDEO_AVC // H.264 Advanced Video
    /**
     * Delay in milliseconds before the timer ends recording; it defaults to 6000 (60 * 100) until
     * setVideoTime replaces it.
     */
    private var videoTime = 60 * 100L


    /**
     * Path of the most recent output file; stopRecorder posts it even when no recorder was
     * running.
     */
    private var currentPath = "";

    private val ACTION_STOP = "BuildConfig.APPLICATION_ID.action.STOP";

    /**
     * Ends recording when the stop action arrives; registered in startRecorder and unregistered in
     * stopRecorder.
     */
    private val mStopActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (getACTION_STOP() == intent.getAction()) {
                stopRecorder();
            }
        }
    }
    private var mediaProjection: MediaProjection? = null
    private var mVirtualDisplay: VirtualDisplay? = null
    private var mRecorder: ScreenRecorder? = null


    /**
     * 开始录屏
     */
    fun startCapturing(mediaProjection: MediaProjection?) {
        register(mediaProjection)
        this.mediaProjection = mediaProjection
        val video = createVideoConfig()
        val audio = createAudioConfig()
        // Without an AVC encoder nothing is recorded and no output file or recorder is created.
        if (video == null) {
            return
        }
        val dir = RxTool.getContext().getExternalFilesDir(null)?.path + "/3dtemp"
        if (!File(dir).exists()) {
            File(dir).mkdirs()
        }
        // Locale.US keeps the timestamp digits ASCII, giving names shaped like
        // Screenshots-yyyyMMdd-HHmmss.mp4.
        val format = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
        val output = File(File(dir), "Screenshots-" + format.format(Date()) + ".mp4")
        currentPath=output.path;
        MyLog.e("meixi", "Create recorder with :" + video + " \n " + audio + "\n " + output);
        mRecorder = newRecorder(mediaProjection, video, audio, output);
        startRecorder();
    }


    private fun createVideoConfig(): VideoEncodeConfig? {
        val type = VIDEO_AVC // default "video/avc"
        val codecs = Utils.findEncodersByType(type)
        if (codecs == null)
            return null;
        val codec: MediaCodecInfo = codecs[0]
        val input = codec.name
        if (input == null) {
            return null;
        }
        val profile = "Default" // default "Default"
        val bitrate = 10368000
        val frameRate = 30 // default 30fps
        val iframe = 1 // default 1s
        val level = Utils.toProfileLevel(profile)
        var width = RxTool.getContext().resources.displayMetrics.widthPixels
        val height = RxTool.getContext().resources.displayMetrics.heightPixels
        MyLog.e("meixi", "height==$" + height)
        var dpi = NavigationBarUtils.getDpi(RxTool.getContext())
        MyLog.e("meixi", "height==" + dpi)
        // 编码器要求宽高为偶数
        if (width % 2 != 0) {
            // Example: a width of 1081 becomes 1080.
            width -= 1
        }
        // The second dimension given to VideoEncodeConfig is the getDpi value, not heightPixels,
        // rounded down to even the same way.
        if (dpi % 2 != 0) {
            dpi -= 1
        }
        MyLog.e("meixi", "height==$" + dpi)
        return VideoEncodeConfig(
            width,
            dpi,
            bitrate,
            frameRate,
            iframe,
            input,
            type,
            level
        );
    }

    private fun createAudioConfig(): AudioEncodeConfig? {
        // Always returns null, so newRecorder hands ScreenRecorder no audio config.
        return null;
    }


    private fun newRecorder(
        mediaProjection: MediaProjection?,
        video: VideoEncodeConfig,
        audio: AudioEncodeConfig?,
        output: File
    ): ScreenRecorder {
        val display = getOrCreateVirtualDisplay(mediaProjection, video);
        val r = ScreenRecorder(video, audio, display, output.absolutePath)
        r.setCallback(object : ScreenRecorder.Callback {
            override fun onStop(error: Throwable?) {
                MyLog.e("meixi", "newRecorder stop")
                // On error the partial file is deleted; on success a media scanner broadcast, sent
                // through the current activity if one exists, indexes the file.
                if (error != null) {
                    error.printStackTrace()
                    output.delete();
                } else {
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.fromFile(output));
                    AppManager.currentActivity()?.sendBroadcast(intent)
                }
            }

            override fun onStart() {
                MyLog.e("meixi", "newRecorder onStart")
                // The timer is created lazily and shared with cancelRecorder and stopRecorder,
                // which cancel it and clear the field.
                if (timer == null) {
                    timer = Timer()
                }
                // 录制时长到达后自动结束录屏
                timer?.schedule(object : TimerTask() {
                    // Fires once, videoTime ms after onStart, and then cancels itself; for
                    // example, setVideoTime(15) ends recording about 15000 ms after start.
                    override fun run() {
                        MyLog.e("meixi", "timer?.schedule")
                        cancelRecorder()
                        this.cancel()
                    }

                }, videoTime, 100)
            }

            override fun onRecording(presentationTimeUs: Long) {
            }

        });
        return r;
    }

    internal var timer: Timer? = null

    private fun getOrCreateVirtualDisplay(
        mediaProjection: MediaProjection?,
        config: VideoEncodeConfig
    ): VirtualDisplay? {

        val density = Resources.getSystem().displayMetrics.densityDpi
        // The display matches the encoder size but uses the system density. If the projection is
        // null or creation fails, cancelRecorder runs and the null display is still returned to
        // ScreenRecorder.
        mVirtualDisplay = mediaProjection?.createVirtualDisplay(
            "ScreenRecorder-display0", config.width, config.height, density,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
            null, null, null)
        if (mVirtualDisplay == null) {
            cancelRecorder();
        }
        return mVirtualDisplay;
    }


    /**
     * 停止录屏的广播 action
     */
    fun getACTION_STOP(): String {
        return ACTION_STOP
    }

    /**
     * 投影停止时结束录屏
     */
    private val mProjectionCallback: MediaProjection.Callback = object : MediaProjection.Callback() {
        // Runs on the main looper, as set up in register, and handles projection stops that
        // stopRecorder did not start itself.
        override fun onStop() {
            if (mRecorder != null) {
                stopRecorder();
            }
        }
    }

    fun register(mediaProjection: MediaProjection?) {
        mediaProjection?.registerCallback(mProjectionCallback, Handler(Looper.getMainLooper()))
    }

    private fun startRecorder() {
        if (mRecorder == null) {
            return;
        }
        mRecorder?.start();
        // Not exported, so only this app can send ACTION_STOP. stopRecorder unregisters it through
        // the same context.
        RxTool.getContext()
            .registerReceiver(mStopActionReceiver, IntentFilter(ACTION_STOP), Context.RECEIVER_NOT_EXPORTED);
    }

    fun stopRecorder() {
        timer?.cancel();
        timer = null
        if (mRecorder != null) {
            mRecorder?.quit();
            if (null != mediaProjection) {
                // Unregistering before stop keeps this callback from re-entering stopRecorder
                // while mRecorder is still set.
                mediaProjection?.unregisterCallback(mProjectionCallback);
                mediaProjection?.stop();
            }

        }
        mRecorder = null;
        // unregisterReceiver throws if the receiver isn't registered, for example on a second
        // stopRecorder call, so that failure is ignored.
        try {
            RxTool.getContext().unregisterReceiver(mStopActionReceiver);
        } catch (ignored: Exception) {
        }
        EventBus.getDefault().post(StopScreenRecorderEvent(currentPath))
    }

    internal fun cancelRecorder() {
        // Unlike stopRecorder, this posts no event when there is no recorder.
        timer?.cancel();
        timer = null
        if (null == mRecorder) {
            return
        }
        stopRecorder()
    }


    /**
     * Takes seconds and stores milliseconds, so 30 becomes 30000; the new value applies to the
     * next onStart.
     */
    fun setVideoTime(videoTime: Int) {
        this.videoTime = videoTime * 1000L
    }

}
