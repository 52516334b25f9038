package cn.com.zentavik.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder

import cn.com.zentavik.R
import cn.com.zentavik.bean.event.RecordStartEvent
import cn.com.zentavik.bean.event.StopScreenRecorderEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Foreground service that holds the screen capture of ShowThirdDActivity. It turns the consent
 * result the activity hands it ("code", "data") into a MediaProjection and posts it in a
 * RecordStartEvent; the activity then starts ScreenRecorderUtil with it. The service stops itself
 * when the recorder reports its StopScreenRecorderEvent.
 */
class ScreenRecorderService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The projection may only be created once the service runs in the foreground.
        startInForeground()
        val code = intent?.getIntExtra("code", 0) ?: 0
        val data: Intent? = intent?.getParcelableExtra("data")
        if (data == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        EventBus.getDefault().post(RecordStartEvent(manager.getMediaProjection(code, data)))
        return START_NOT_STICKY
    }

    private fun startInForeground() {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.recording), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }
        val notification = builder
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.recording))
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopScreenRecorder(stopScreenRecorderEvent: StopScreenRecorderEvent) {
        stopSelf()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "screen_recorder"
        private const val NOTIFICATION_ID = 110
    }
}
