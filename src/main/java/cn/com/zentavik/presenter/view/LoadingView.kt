/*
 * Single callback that delivers LoadImgInfo to the view, wrapped in BaseResp.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.LoadImgInfo

interface LoadingView : BaseView {
    
    fun onLoadImg(result: BaseResp<LoadImgInfo>)
}
