package cn.com.zentavik.bean.event

/**
 * Asks InternetUpdatePlayFileActivity to upload the media file at url (a local path); an empty url
 * is ignored there.
 */
class AudioUpdateFileEvent(var url: String)
