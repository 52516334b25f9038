package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.GetVideoShopGroupInfo
import cn.com.zentavik.bean.info.MyMaterialInfo

/**
 * 素材商城 activity view
 */
interface MaterialMallView : BaseView{

    /**
     * 已拥有素材
     */
    fun getHaveMaterial(baseResp: BaseResp<MyMaterialInfo>)

    /**
     * 素材商城组别列表
     */
    fun onGetShopGroup(baseResp: BaseResp<GetVideoShopGroupInfo>)

}
