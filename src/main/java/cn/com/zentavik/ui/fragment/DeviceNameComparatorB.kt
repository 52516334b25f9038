/*
 * Sorts devices by deviceName with compareValues, so a null name compares lower than any present
 * name.
 */
package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import kotlin.comparisons.compareValues

private class DeviceNameComparatorB : Comparator<LocalNetDeviceInfo> {
  override fun compare(first: LocalNetDeviceInfo, second: LocalNetDeviceInfo): Int =
    compareValues(first.commonDeviceInfo.deviceName, second.commonDeviceInfo.deviceName)
}
