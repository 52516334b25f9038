package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.GetLoginKeyInfo
import cn.com.zentavik.bean.info.LoginInfo

/**
 * 主页面 view
 */
interface MainView : BaseView{

    /**
     * 获取登录验证码
     */
    fun getLoginKey(baseResp: BaseResp<GetLoginKeyInfo>)

    /**
     * 自动登录
     */
    fun login(baseResp: BaseResp<LoginInfo>)

}
