/*
 * Get and set callbacks for the play mode. A read returns InternetPlayModeInfo, and a write
 * returns a plain ResponseCommonInfo.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.InternetPlayModeInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface InternetPlayModeView : BaseView {

    fun onGetPlayMode(result: BaseResp<InternetPlayModeInfo>)

    fun onSetPlayMode(result: BaseResp<ResponseCommonInfo>)
}
