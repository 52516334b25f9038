package cn.com.zentavik.bean.event

/** Progress of config-file generation: count files have been written so far. */
class WriteFileEvent(var count: Int)
