/*
 * Carries a nullable MediaProjection, which may be absent entirely.
 */
package cn.com.zentavik.bean.event

import android.media.projection.MediaProjection

class RecordStartEvent(var mediaProjection: MediaProjection?)
