/*
 * Shows a live camera preview through a Camera2GLSurfaceView and lets the user take a photo,
 * record a video and set exposure time with a seek bar. The proxy taken from the surface view gets
 * lifecycle calls from onResume, onStop and onDestroy. A CameraSetEvent from EventBus narrows the
 * allowed exposure and ISO ranges and places the slider, and slider moves map progress 0..100 back
 * into that range. Photos and videos go under an app-specific camera_temp folder, and each
 * finished capture opens PreviewActivity with the file path and a flag that is true for video.
 */
package cn.com.zentavik.ui.activity

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.CameraSetEvent
import cn.com.zentavik.presenter.CameraNewPresenter
import cn.com.zentavik.presenter.view.CameraNewView
import cn.com.zentavik.ui.widget.Camera2GLSurfaceView
import cn.com.zentavik.ui.widget.RecordView
import cn.com.zentavik.utils.Camera2Proxy
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.UserSPUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraNewActivity : BaseActivity<CameraNewPresenter>(), CameraNewView {

    private var camera2Proxy: Camera2Proxy? = null
    private var isShowExpTime = false
    private var isShowIso = false
    /**
     * Range bounds start as defaults and only ever move inward in onCameraSetEvent, which keeps
     * the larger lower bound and the smaller upper bound.
     */
    private var isoLower = 100
    private var isoUpper = 2600
    private var expTimeLower = 100000L
    private var expTimeUpper = 60000000L
    /**
     * Value of one slider unit, a hundredth of the range; with the default exposure bounds it is
     * (60000000 - 100000) / 100 = 599000.
     */
    private var isoStep = 0
    private var expTimeStep = 0
    /**
     * Gate for the exposure listener: while false, the next progress change only sets it back to
     * true and is not sent to the camera, so slider positions set by code are not applied as user
     * input.
     */
    private var isCanIsoSet = false
    private var isCanExpTimeSet = false
    private var tempDir = ""
    private var videoPath = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_camera_new
    }

    override fun initPresenter(): CameraNewPresenter {
        mPresenter = CameraNewPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be registered before a CameraSetEvent is posted in order to receive it; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        initRes()
        initView()
    }

    private fun initRes() {

        // The folder is created if missing so that later photo and video writes have a parent
        // directory.
        tempDir = "${getExternalFilesDir(null)?.path}/camera_temp"
        val cameraLocalPath = File(tempDir)
        if (!cameraLocalPath.exists())
            cameraLocalPath.mkdirs()
        val ivSound = findViewById<Camera2GLSurfaceView>(R.id.surfaceView)
        // The proxy belongs to the surface view; this activity only forwards lifecycle calls and
        // capture commands to it.
        camera2Proxy = ivSound.cameraProxy

    }


    override fun onResume() {
        super.onResume()
        camera2Proxy?.onResume()
    }

    override fun onStop() {
        super.onStop()
        camera2Proxy?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        camera2Proxy?.releaseCamera()
    }

    private fun initView() {

        val mExpTimeSeekBar = findViewById<AppCompatSeekBar>(R.id.mExpTimeSeekBar)
        mExpTimeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Stores the released position with the same formula as onProgressChanged, so the
                // saved value matches the one last sent to the camera.
                UserSPUtils.putLong(
                    "camera_expTime",
                    min(expTimeLower + seekBar?.progress!! * expTimeStep, expTimeUpper)
                )
            }

            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                if (isCanExpTimeSet) {
                    // With default bounds, progress 50 gives 100000 + 50 * 599000 = 30050000, and
                    // progress 100 gives 60000000; min keeps a rounded step from going past the
                    // upper bound.
                    val expTime = min(expTimeLower + progress * expTimeStep, expTimeUpper)
                    MyLog.e("meixi", "expTime==$expTime")
                    camera2Proxy?.setExpChange(expTime)
                }
                else{
                    isCanExpTimeSet = true
                }
            }

        })

        findViewById<RecordView>(R.id.mRecordView).setOnRecordListener(object : RecordView.OnRecordListener {
            override fun onFinish() {
                MyLog.e("meixi", "onFinish")
                camera2Proxy?.stopRecordingVideo()
                // videoPath stays empty until onRecordVideo runs, so no preview opens if recording
                // never started.
                if(videoPath.isNotEmpty())
                PreviewActivity.start(this@CameraNewActivity,videoPath,true)
            }

            override fun onTackPicture() {
                MyLog.e("meixi", "onTackPicture")
                // The listener is set before the capture request so that it handles the frame from
                // captureStillPicture; the finally block closes the image even if saving throws.
                camera2Proxy?.setImageAvailableListener {
                    val image = it?.acquireLatestImage()
                    if (image != null) {
                        try {
                            val path: String = "$tempDir/${System.currentTimeMillis()}.jpg"
                            saveImageToFile(image, path)
                            PreviewActivity.start(this@CameraNewActivity,path,false)
                        } finally {
                            image.close()
                        }
                    }
                }
                camera2Proxy?.captureStillPicture()
            }

            override fun onRecordVideo() {
                MyLog.e("meixi", "onRecordVideo")
                videoPath =  "$tempDir/${System.currentTimeMillis()}.mp4"
                camera2Proxy?.startRecordingVideo(videoPath)
            }
        })

    }


    private fun saveImageToFile(image: android.media.Image, path: String) {
        // Only YUV_420_888 images are converted; for any other format the code logs it and writes
        // nothing.
        if (image.format != ImageFormat.YUV_420_888) {
            MyLog.e("meixi", "不支持的图像格式: ${image.format}")
            return
        }

        // 获取Y/U/V的缓冲区
        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer

        // 将缓冲区转换为字节数组
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        // V is copied before U so the array follows NV21 order, the format passed to YuvImage
        // below.
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)

        // 将YUV数据转换为JPEG
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val outputStream = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, image.width, image.height), 100, outputStream)

        // 将JPEG字节数组写入文件
        val fileOutputStream = FileOutputStream(path)
        try {
            fileOutputStream.write(outputStream.toByteArray())
            fileOutputStream.flush()
        } finally {
            fileOutputStream.close()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraSetEvent(cameraSetEvent: CameraSetEvent) {
        // Both gates are cleared so that setting the progress below does not send the event's
        // exposure back to the camera through the listener.
        isCanExpTimeSet = false
        isCanIsoSet = false
        MyLog.e("meixi", "onCameraSetEvent")

        // With an event ISO range of 50..3200, isoLower stays 100 and isoUpper stays 2600.
        isoLower = max(isoLower, (cameraSetEvent.isoRange.lower as Number).toInt())
        isoUpper = min(isoUpper, (cameraSetEvent.isoRange.upper as Number).toInt())
        expTimeLower = max(expTimeLower, (cameraSetEvent.expTimeRange.lower as Number).toLong())
        expTimeUpper = min(expTimeUpper, (cameraSetEvent.expTimeRange.upper as Number).toLong())

        MyLog.e("meixi", "isoLower==${isoLower}-----isoUpper==${isoUpper}")
        MyLog.e("meixi", "expTimeLower==${expTimeLower}-----expTimeUpper==${expTimeUpper}")

        //把区间大小设置为100份
        isoStep = ((isoUpper - isoLower) * 1.0F / 100).roundToInt()
        expTimeStep = ((expTimeUpper - expTimeLower) * 1.0F / 100).roundToInt()
        // Maps the reported exposure back to 0..100; with default bounds an exposure of 30050000
        // gives (30050000 - 100000) * 100 / 59900000 = 50.
        findViewById<AppCompatSeekBar>(R.id.mExpTimeSeekBar).progress =
            Math.round((cameraSetEvent.expTime - expTimeLower) * 100 * 1.0F / (expTimeUpper - expTimeLower))
        // Set again here because setting an unchanged progress fires no listener call that would
        // reopen the gate.
        isCanExpTimeSet = true

        MyLog.e("meixi", "cameraSetEvent.expTime==${cameraSetEvent.expTime}")
        MyLog.e("meixi", "expTimeUpper - expTimeLower==${expTimeUpper - expTimeLower}")
    }

}
