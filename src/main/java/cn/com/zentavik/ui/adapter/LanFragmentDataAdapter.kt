/*
 * Binds LocalNetDeviceInfo rows into adapter_lan_fragment_data views, so the user can choose
 * devices found on the local network. Each bind sets the checkbox from isCheck, labels the name
 * and version, and shows either the IP or the SN. A checkbox click hands the item and the box's
 * state to the LanChooseView given to the constructor. The adapter never writes isCheck back
 * itself.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.CheckBox

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.LanChooseView
import cn.com.zentavik.utils.RxTool

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LanFragmentDataAdapter(view: LanChooseView) :
    BaseQuickAdapter<LocalNetDeviceInfo, BaseViewHolder>(R.layout.adapter_lan_fragment_data) {
    val mView: LanChooseView = view

    override fun convert(holder: BaseViewHolder, item: LocalNetDeviceInfo) {
        // Only the value "1" counts as checked, so "0", an empty string or any other value leaves
        // the box unchecked.
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isCheck == "1"
        // The listener is set again on every bind, so a recycled row reports the item it is bound
        // to now. The box is read inside the handler, after the click, so onItemChoose gets the
        // state after the click.
        holder.getView<CheckBox>(R.id.cb).onClick {
            mView.onItemChoose(
                item, holder.getView<CheckBox>(R.id.cb).isChecked
            )
        }
        holder.setText(
            R.id.tvName, RxTool.getContext().resources.getString(
                R.string.device_name
            ) + item.commonDeviceInfo.deviceName
        )
        holder.setText(
            R.id.tvVersion,
            RxTool.getContext().resources.getString(
                R.string.Version
            ) + item.commonDeviceInfo.version + "-" + item.commonDeviceInfo.hardVersion
        )
        // Only rows with a localHostIp can be chosen. Without an IP, the checkbox is hidden and
        // the row shows "SN：" plus deviceMacAdd. Both branches set visibility, because recycled
        // rows keep the last value.
        if (item.commonDeviceInfo.localHostIp != null) {
            holder.getView<View>(R.id.cb).setVisable(true)
            holder.setText(R.id.tvState, "IP：" + item.commonDeviceInfo.localHostIp)
        } else {
            holder.getView<View>(R.id.cb).setVisable(false)
            holder.setText(R.id.tvState, "SN：" + item.commonDeviceInfo.deviceMacAdd)
        }
    }
}
