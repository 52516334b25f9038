/*
 * Shows one image or video full screen, from the path and video flag that start puts into the
 * Intent. onCreate reads both once, then either loads the image with Glide or plays the video with
 * media controls, hiding the other view. Save passes the same path and flag to SaveToPhotoUtils
 * and closes the screen, and onDestroy stops playback.
 */
package cn.com.zentavik.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.MediaController

import androidx.appcompat.app.AppCompatActivity

import cn.com.zentavik.R
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.utils.SaveToPhotoUtils

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_preview.*

class PreviewActivity : AppCompatActivity() {
    companion object {
        const val KEY_PREVIEW_URL = "key_preview_url"
        const val KEY_IS_VIDEO = "key_is_video"

        @JvmStatic
        fun start(activity: Activity, previewUrl: String?, isVideo: Boolean) {
            Intent(activity, PreviewActivity::class.java).apply {
                putExtra(KEY_PREVIEW_URL, previewUrl)
                putExtra(KEY_IS_VIDEO, isVideo)
            }.run {
                activity.startActivity(this)
            }
        }
    }

    private var path = ""
    private var isVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        initRes()
    }

    private fun initRes() {
        // A missing extra gives null, which toString turns into the text "null", so path is never
        // null.
        path = intent.getStringExtra(KEY_PREVIEW_URL).toString()
        isVideo = intent.getBooleanExtra(KEY_IS_VIDEO, false)
        if (!isVideo) {
            Glide.with(this).load(path).into(mPhotoView)
            mVideoView.setVisable(false)
        } else {
            mPhotoView.setVisable(false)
            showVideo(path)
        }
        rlReturn.onClick { finish() }
        rlSave.onClick {
            saveToPhoto()
        }
    }

    private fun saveToPhoto() {
        SaveToPhotoUtils.saveBitmap(this, isVideo, path)
        finish()
    }

    private fun showVideo(path: String) {
        val mc = MediaController(this)
        mVideoView.setVideoPath(path)
        // The controller drives play, pause and seek on mVideoView through its player interface.
        mc.setMediaPlayer(mVideoView)
        mVideoView.setMediaController(mc)
        mVideoView.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs when an image was shown and playback never started.
        mVideoView.stopPlayback()
    }
}
