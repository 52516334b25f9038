package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each device in the fragment's current list, in list order, whose version differs from
 * localDeviceVersion.
 */
private suspend fun FlowCollector<LocalNetDeviceInfo>.emitOutdatedDevices(fragment: LocalFragment) {
  // A null list emits nothing and returns.
  val dataInfos = fragment.currentDeviceList ?: return
  dataInfos.forEach {
    if (it.commonDeviceInfo.version != fragment.localDeviceVersion) {
      emit(it)
    }
  }
}
