package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accepts and discards every value, including null.
 */
class LocalFragmentUpdateDeviceCollector: FlowCollector<LocalNetDeviceInfo?> {
    // Emitted values need no further handling
    override suspend fun emit(value: LocalNetDeviceInfo?) {
    }
}
