/*
 * Carries a path and a file name as two separate strings.
 */
package cn.com.zentavik.bean.event

class DownloadNetFileEvent(var path: String, var name: String)
