/*
 * Reacts to a play file list reply: result "1" calls AppManager.logout(), while "0" and any other
 * value do nothing.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.bean.info.GetPlayFileInfo
import cn.com.zentavik.utils.AppManager

object OnGetPlayFileListResponse : Function1<GetPlayFileInfo, Unit> {
    override fun invoke(it: GetPlayFileInfo) {
        if (it.result != null && it.result == "0") {

        } else if (it.result == "1") {
            AppManager.logout()
        }

    }

}
