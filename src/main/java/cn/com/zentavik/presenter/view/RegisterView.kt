/*
 * Callbacks through which a presenter hands registration screen server results, each wrapped in
 * BaseResp, back to the view.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.RegisterInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

/**
 * 注册 activity view
 */
interface RegisterView : BaseView{

    /**
     * 注册
     */
    fun onRegister(baseResp: BaseResp<RegisterInfo>)

    fun onLogoutister(baseResp: BaseResp<RegisterInfo>)

    /**
     * Gets ResponseCommonInfo rather than RegisterInfo.
     */
    fun onChange(baseResp: BaseResp<ResponseCommonInfo>)

}
