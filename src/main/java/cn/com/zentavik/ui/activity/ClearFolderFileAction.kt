/*
 * Object usable as a no-argument function; invoking it runs FileUtil.deleteFolderFile.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.utils.FileUtil

object ClearFolderFileAction : () -> Unit {

    override fun invoke() {

        FileUtil.deleteFolderFile();
    }
}
