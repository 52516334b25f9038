/*
 * Single callback that delivers LightGrowInfo from a light value query.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.LightGrowInfo

interface InternetLightGrowView : BaseView {

    fun onGetLightValue(result: BaseResp<LightGrowInfo>)
}
