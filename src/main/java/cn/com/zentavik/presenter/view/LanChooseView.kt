/*
 * Selection callback for LocalNetDeviceInfo entries that passes the item and its checked state.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.LocalNetDeviceInfo

interface LanChooseView {

    fun onItemChoose(item: LocalNetDeviceInfo, check: Boolean)
}
