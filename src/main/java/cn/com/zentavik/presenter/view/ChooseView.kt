/*
 * Row callbacks for DeviceListInfo.AaDataBean items: a check toggle, a power switch and deletion,
 * each passing the row's bean.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.DeviceListInfo

interface ChooseView {

    fun onItemChoose(item: DeviceListInfo.AaDataBean, check: Boolean)

    fun onItemControl(item: DeviceListInfo.AaDataBean, power: Boolean)

    fun onDelete(item: DeviceListInfo.AaDataBean)
}
