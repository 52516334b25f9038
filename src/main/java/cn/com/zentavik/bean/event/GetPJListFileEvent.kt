/*
 * Carries a list of File objects as its only payload.
 */
package cn.com.zentavik.bean.event

import java.io.File

class GetPJListFileEvent(var fileList: List<File>)
