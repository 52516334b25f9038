/*
 * Binds LocalNetDeviceInfo rows into adapter_local_data views for controlling local devices: a
 * selection checkbox, name, version and address, plus a control area and power switch for single
 * devices. The parsed hardVersion decides which controls appear. Below 300, the update-file entry
 * is hidden once a version is reported. Models that getDeviceModel maps to z3, z3old, z5, z6 or z7
 * never show the power switch. Choosing, updating, listing files, formatting SD and toggling power
 * all go to the LocalControlView given to the constructor, along with the bound item. The adapter
 * itself changes no item fields.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.LocalControlView
import cn.com.zentavik.utils.RxTool
import cn.com.zentavik.views.SwitchView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LocalDataAdapter(view: LocalControlView) :
    BaseQuickAdapter<LocalNetDeviceInfo, BaseViewHolder>(R.layout.adapter_local_data) {
    val mView: LocalControlView = view

    override fun convert(holder: BaseViewHolder, item: LocalNetDeviceInfo) {
        // isSingle shows or hides the whole control area, and it also decides the power switch's
        // visibility below.
        holder.getView<View>(R.id.llControl).setVisable(item.isSingle)
        // For example, hardVersion "210" with version "1.2" hides tvUpdateFile, and "210" with an
        // empty version shows it. "310" shows it whatever the version is.
        if (item.commonDeviceInfo.hardVersion.toInt() < 300) {
            if (item.commonDeviceInfo.version.isNotEmpty()) {
                holder.getView<View>(R.id.tvUpdateFile).setVisable(false)
            } else {
                holder.getView<View>(R.id.tvUpdateFile).setVisable(true)
            }
        } else {
            holder.getView<View>(R.id.tvUpdateFile).setVisable(true)
        }
        // These models have no power switch
        when (item.commonDeviceInfo.hardVersion.toInt().getDeviceModel()) {
            "z3", "z3old", "z5", "z6", "z7" -> {
                holder.getView<View>(R.id.svPower).setVisable(false)
            }
            else -> {
                // Other models show the switch only for single devices. Its state comes from power
                // parsed as an integer: "1" or any other positive value opens it, and "0" closes
                // it.
                holder.getView<View>(R.id.svPower).setVisable(item.isSingle)
                try {
                    holder.getView<SwitchView>(R.id.svPower).isOpened =
                        item.commonDeviceInfo.power.toInt() > 0
                } catch (e: Exception) {
                    // A power string that does not parse as an integer, such as an empty one,
                    // shows the switch as open.
                    holder.getView<SwitchView>(R.id.svPower).isOpened = true
                }
            }
        }

        // Only isCheck "1" checks the box. The handler reads the box after the click, so
        // onItemChoose receives the state after the click.
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isCheck == "1"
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
        // When isNameRepeat is true, the name is drawn in orange_main, otherwise in white. Setting
        // a color on every bind keeps a recycled row from staying orange.
        val color = if (item.commonDeviceInfo.isNameRepeat) {
            ContextCompat.getColor(context, R.color.orange_main)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }
        holder.setTextColor(R.id.tvName, color)
        holder.setText(
            R.id.tvVersion,
            RxTool.getContext().resources.getString(
                R.string.Version
            ) + item.commonDeviceInfo.version + "-" + item.commonDeviceInfo.hardVersion
        )
        // Rows with a localHostIp show "IP：" and a selectable checkbox. Otherwise the box is
        // hidden and "SN：" plus deviceMacAdd is shown.
        if (item.commonDeviceInfo.localHostIp != null) {
            holder.getView<View>(R.id.cb).setVisable(true)
            holder.setText(R.id.tvState, "IP：" + item.commonDeviceInfo.localHostIp)
        } else {
            holder.getView<View>(R.id.cb).setVisable(false)
            holder.setText(R.id.tvState, "SN：" + item.commonDeviceInfo.deviceMacAdd)
        }
        holder.getView<View>(R.id.tvUpdateFile).onClick {
            mView.onItemGoUpdateFile(item)
        }
        holder.getView<View>(R.id.tvFileList).onClick {
            mView.onItemGoFileList(item)
        }
        holder.getView<View>(R.id.tvFormatSD).onClick {
            mView.onItemFormatSD(item)
        }

        // The requested state comes from the item's power string, not from the switch. Power
        // exactly "1" asks for off, and any other value asks for on. The item is not updated here,
        // so the switch keeps the forced state until the list is rebound with new data.
        holder.getView<SwitchView>(R.id.svPower).setOnClickListener {
            holder.getView<SwitchView>(R.id.svPower).isOpened =
                item.commonDeviceInfo.power != "1"

            mView.onItemPower(item, holder.getView<SwitchView>(R.id.svPower).isOpened)
        }
    }
}
