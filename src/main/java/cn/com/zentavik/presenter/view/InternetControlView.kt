/*
 * Three read callbacks for light, voice and angle values, each delivered in its own BaseResp type.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.AngleInfo
import cn.com.zentavik.bean.info.LightInfo
import cn.com.zentavik.bean.info.VoiceInfo

interface InternetControlView : BaseView {

    fun onGetLightValue(result: BaseResp<LightInfo>)

    fun onGetVoiceValue(result: BaseResp<VoiceInfo>)

    fun onGetAngleValue(result: BaseResp<AngleInfo>)
}
