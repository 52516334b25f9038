package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.LocalNetDeviceInfo

/**
 * 本地控制界面view
 */
interface LocalControlView {
    /**
     * 开关
     */
    fun onItemPower(item: LocalNetDeviceInfo, power: Boolean)

    /**
     * 进入文件列表
     */
    fun onItemGoFileList(item: LocalNetDeviceInfo)

    /**
     * 进入升级文件列表
     */
    fun onItemGoUpdateFile(item: LocalNetDeviceInfo)

    /**
     * 格式化SD卡
     */
    fun onItemFormatSD(item: LocalNetDeviceInfo)

    /**
     * 勾选设备
     */
    fun onItemChoose(item: LocalNetDeviceInfo, check: Boolean)
}
