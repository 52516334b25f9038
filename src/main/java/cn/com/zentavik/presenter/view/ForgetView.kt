/*
 * Two callbacks, onGetPswQuestion and onChangePsw, each delivering a BaseResp of
 * ResponseCommonInfo to the view.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.ResponseCommonInfo

interface ForgetView : BaseView {
    
    fun onGetPswQuestion(result: BaseResp<ResponseCommonInfo>)

    fun onChangePsw(result: BaseResp<ResponseCommonInfo>)
}
