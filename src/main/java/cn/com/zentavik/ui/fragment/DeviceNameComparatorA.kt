/*
 * Orders device infos by deviceName through compareValues, which places a null name before any
 * non-null one.
 */
package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import kotlin.comparisons.compareValues

private class DeviceNameComparatorA : Comparator<LocalNetDeviceInfo> {
  override fun compare(first: LocalNetDeviceInfo, second: LocalNetDeviceInfo): Int =
    compareValues(first.commonDeviceInfo.deviceName, second.commonDeviceInfo.deviceName)
}
