/*
 * Plays the video named by the "url" intent extra, lets the user record MP3 audio, merges that
 * recording into the video with EpEditor and plays the merged file. onCreate runs initRes,
 * initPlayer, initView and initAudioManager in that order, because url and hardVersion must be
 * read before initView loads the player and decides whether the recording row shows. When a
 * recording finishes, RecordManager's result listener stores its path in mp3Url and calls
 * synthesis, which sets audioUrl. The again and save buttons then act on both paths. The listeners
 * set on the RecordManager singleton in initAudioManager are cleared again in onDestroy.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import android.content.pm.ActivityInfo
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getPicSizeText
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.MonitorPresenter
import cn.com.zentavik.presenter.view.MonitorView
import cn.com.zentavik.utils.APKVersionCodeUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.JZExoPlayer
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.SaveToPhotoUtils
import cn.jzvd.Jzvd

import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener

import kotlinx.android.synthetic.main.activity_monitor.*

import java.io.File

class MonitorActivity : BaseActivity<MonitorPresenter>(), MonitorView {

    /**
     * Source video path; a missing extra becomes the text "null", because toString is called on a
     * null String?.
     */
    private var url: String = ""
    /**
     * Empty when the extra is absent, which hides the recording row; synthesis and getPlayTime
     * call toInt on it, so there it must be a numeric string.
     */
    private var hardVersion: String = ""
    /**
     * Path of the latest MP3 recording, written by the result listener just before synthesis runs.
     */
    private var mp3Url: String = ""
    /**
     * Output path of the merge, assigned before EpEditor starts, so the failure handler can delete
     * a partial file.
     */
    private var audioUrl: String = ""
    private var isRecording = false

    override fun getContentViewId(): Int = R.layout.activity_monitor

    override fun initPresenter(): MonitorPresenter {
        mPresenter = MonitorPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initPlayer()
        initView()
        initAudioManager()
    }

    private fun initPlayer() {
        // Global player settings: fullscreen is forced to landscape, and ExoPlayer becomes the
        // media engine before setUp is called in initView.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        Jzvd.setMediaInterface(JZExoPlayer())
        mPlayer.batteryTimeLayout.setVisable(true)
        mPlayer.batteryLevel.setVisable(true)
        mPlayer.titleTextView.setVisable(true)
        mPlayer.mRetryLayout.setVisable(true)
        mPlayer.backButton.setVisable(false)
        // The seek bar and the current and total time views are found by the player library's own
        // ids and shown.
        mPlayer.findViewById<SeekBar>(cn.jzvd.R.id.bottom_seek_progress).visibility = View.VISIBLE
        mPlayer.findViewById<TextView>(cn.jzvd.R.id.current).visibility = View.VISIBLE
        mPlayer.findViewById<TextView>(cn.jzvd.R.id.total).visibility = View.VISIBLE
    }

    private fun initView() {
        mPlayer.startButton.setVisable(true)
        mPlayer.bottomProgressBar.setVisable(true)
        MyLog.e("meixi", "url==" + url)
        mPlayer.onStatePlaying()
        mPlayer.setUp(url, "", 0)
        // Starts playback only when this player is not already the current one, so it does not
        // restart.
        if (!mPlayer.isCurrentPlay) {
            mPlayer.startVideo()
        }
        // Recording is only offered in the device app and when a hardware version is known
        if (APKVersionCodeUtils.getAppProcessName(this) == "com.ml.device") {
            llRecord.setVisable(!hardVersion.isNullOrEmpty())
        } else {
            llRecord.setVisable(false)
        }
        btStart.onClick {
        }
        // Discards both the recording and the merged video, then shows only the start button
        // again.
        btAgain.onClick {
            FileUtil.deleteFile(File(audioUrl))
            FileUtil.deleteFile(File(mp3Url))
            btStart.visibility = View.VISIBLE
            btAgain.visibility = View.INVISIBLE
            btSave.visibility = View.INVISIBLE
        }
        // Keeps the merged video through SaveToPhotoUtils, deletes the raw MP3 and closes the
        // screen.
        btSave.onClick {
            FileUtil.deleteFile(File(mp3Url))
            SaveToPhotoUtils.saveBitmap(this@MonitorActivity, true, audioUrl)
            finish()
        }
        ivBack.onClick {
            finish()
        }
    }

    private fun synthesis() {
        MyLog.e("meixi", "url==" + url)
        // The subfolder text comes from the device model, which is looked up from hardVersion as
        // an Int; a non-numeric hardVersion throws NumberFormatException here.
        val pathStr = getFilePathText(getDeviceModel(hardVersion.toInt()))
        // mkdir creates only the last folder level, so the parent folders must already exist.
        val dh: File = File(getExternalFilesDir(null)?.getPath() + pathStr)
        if (!dh.exists()) {
            dh.mkdir()
        }
        val name = File(url).name
        // pathStr is joined without an added separator, so it must carry its own slashes. With url
        // ".../a.b.mp4" the name splits to "a", giving pathStr + "aaudio.mp4".
        val outPath = getExternalFilesDir(null)?.getPath() + pathStr + name.split(".")[0] + "audio.mp4"
        audioUrl = outPath
        MyLog.e("meixi", "outPath==" + outPath)
        MyLog.e("meixi", "mp3Url==" + mp3Url)
        // EpEditor may report its result off the main thread, so both result callbacks switch to
        // the UI thread before they touch views.
        EpEditor.music(url, mp3Url, outPath, 0f, 1f, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    hideLoading()
                    RxToast.normal("合成成功")
                    btStart.visibility = View.INVISIBLE
                    btAgain.visibility = View.VISIBLE
                    btSave.visibility = View.VISIBLE
                    MyLog.e("meixi", "music onSuccess")
                    // Releases the current playback before the player is set up with the merged
                    // file.
                    Jzvd.releaseAllVideos()
                    mPlayer.setUp(
                        audioUrl, "",
                        0
                    )
                    if (!mPlayer.isCurrentPlay) {
                        mPlayer.startVideo()
                    }
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    RxToast.normal("合成失败")
                    // On failure, the partial output and the recording are deleted, and the
                    // buttons keep their current state.
                    FileUtil.deleteFile(File(audioUrl))
                    FileUtil.deleteFile(File(mp3Url))
                    MyLog.e("meixi", "music onFailure")
                }
            }

            override fun onProgress(progress: Float) {
                MyLog.e("meixi", "music onProgress==" + progress)
            }
        })
    }

    private var mDuration = 0L
    private fun initRes() {
        url = intent.getStringExtra("url").toString()
        // A missing hardVersion extra is stored as "" and not as "null", so the isNullOrEmpty
        // check in initView sees it as absent.
        hardVersion = if (intent.getStringExtra("hardVersion") == null) "" else intent.getStringExtra("hardVersion").toString()
    }

    private fun getPlayTime(filePath: String) {
        MyLog.e("meixi", "getPlayTime")
        val pathStr = getPicSizeText(getDeviceModel(hardVersion.toInt()))
        val retriever: MediaMetadataRetriever = MediaMetadataRetriever()
        try {
            val file = File(filePath)
            MyLog.e("meixi", "getPlayTime  file.absolutePath==" + file.path)
            retriever.setDataSource(file.path);
            val mduration: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            mDuration = mduration?.toLong()!!
            MyLog.e("meixi", "mDuration==" + mDuration)
        } catch (ex: Exception) {
        } finally {
            retriever.release();
        }
    }

    private fun initAudioManager() {
        // Recordings go to "/audio/" under the app's external files folder, which is created once
        // if it is missing.
        val fileDir = getExternalFilesDir(null)?.getPath() + "/audio/"
        val file = File(fileDir)
        if (!file.exists()) {
            file.mkdir()
        }
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        RecordManager.getInstance().changeRecordDir(fileDir)
        RecordManager.getInstance().setRecordStateListener(RecordStateCallback())
        // Each finished recording triggers a merge right away. A null result makes mp3Url the text
        // "null".
        RecordManager.getInstance().setRecordResultListener { result ->
            MyLog.e("meixi", "result==" + result?.getPath())
            mp3Url = result?.getPath().toString()
            synthesis()
        }
        RecordManager.getInstance()
            .setRecordFftDataListener(object : RecordFftDataListener {
                override fun onFftData(bytes: ByteArray?) {
                    // Spectrum bytes are passed straight to the waveform view while recording.
                    audioView.setWaveData(bytes)
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Stops every player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        // RecordManager is a singleton, so its listeners are cleared here so that it keeps no
        // reference to this destroyed activity.
        RecordManager.getInstance().setRecordStateListener(null)
        RecordManager.getInstance().setRecordResultListener(null)
        RecordManager.getInstance().setRecordFftDataListener(null)
        super.onDestroy()
    }
}
