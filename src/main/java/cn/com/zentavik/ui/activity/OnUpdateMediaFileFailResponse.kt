/*
 * Receives a ResponseCommonInfo; invoke checks result against "0" and "1" but acts in neither
 * case.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.bean.info.ResponseCommonInfo

object OnUpdateMediaFileFailResponse : Function1<ResponseCommonInfo, Unit> {
    override fun invoke(it: ResponseCommonInfo) {
        if (it.result != null && it.result == "0") {
        } else if (it.result == "1") {
        }

    }

}
