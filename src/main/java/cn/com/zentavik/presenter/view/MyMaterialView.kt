package cn.com.zentavik.presenter.view

import android.widget.TextView

import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo

/**
 * 我的素材 activity view
 */
interface MyMaterialView : BaseView{

    /**
     * 已拥有素材
     */
    fun getHaveMaterial(baseResp: BaseResp<MyMaterialInfo>)

    /**
     * 添加到播放列表
     */
    fun addLocal(item: MyMaterialInfo.AaDataBean, textView: TextView)

    /**
     * 添加到云设备播放列表
     */
    fun addCloud(item: MyMaterialInfo.AaDataBean, textView: TextView)

    /**
     * 显示视频
     */
    fun showVideo(item: MyMaterialInfo.AaDataBean)

    /**
     * 同步云端服务器播放列表
     */
    fun updateMaterialVideo(baseResp: BaseResp<ResponseCommonInfo>)

}
