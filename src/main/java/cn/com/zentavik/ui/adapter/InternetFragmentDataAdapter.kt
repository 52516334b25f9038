/*
 * Adapter for CommonDeviceInfo rows that inflates adapter_internet_fragment; convert sets no view
 * content, so each row shows the layout as inflated.
 */
package cn.com.zentavik.ui.adapter

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.CommonDeviceInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InternetFragmentDataAdapter : BaseQuickAdapter<CommonDeviceInfo, BaseViewHolder>(R.layout.adapter_internet_fragment, null) {
    override fun convert(holder: BaseViewHolder, item: CommonDeviceInfo) {

    }
}
