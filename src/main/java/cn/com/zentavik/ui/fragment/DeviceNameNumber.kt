/*
 * Yields the name after its first character as an Int, so "A12" gives 12.
 */
package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo

private object DeviceNameNumber : (LocalNetDeviceInfo) -> Comparable<*> {
  override fun invoke(item: LocalNetDeviceInfo): Comparable<*> =
    item.commonDeviceInfo.deviceName.substring(1).toInt()
}
