package cn.com.zentavik.screenrecorder

/**
 * Audio settings of a screen recording. ScreenRecorderUtil records without sound and always
 * passes null, so this type carries nothing and [ScreenRecorder] records video only.
 */
class AudioEncodeConfig
