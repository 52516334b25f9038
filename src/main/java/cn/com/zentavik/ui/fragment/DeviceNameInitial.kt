/*
 * Yields the first character of a device's name as a sort key; needs a non-empty name.
 */
package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo

private object DeviceNameInitial : (LocalNetDeviceInfo) -> Comparable<*> {
  override fun invoke(item: LocalNetDeviceInfo): Comparable<*> =
    item.commonDeviceInfo.deviceName.substring(0, 1)
}
