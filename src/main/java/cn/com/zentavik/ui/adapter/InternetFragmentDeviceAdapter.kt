/*
 * Binds one device row: firmware-update indicators, name and version text, a power switch, a
 * colored run-status label and a selection checkbox. Checkbox and switch clicks go to the
 * ChooseView passed to the constructor, with the item and the widget's new state. The adapter
 * never writes to the item; it only changes what the widgets show. The speed and progress rows are
 * hidden first on every bind, so a recycled row cannot keep indicators from an earlier device.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.CheckBox

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.ext.getDeviceModel
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.views.SwitchView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InternetFragmentDeviceAdapter(val mView: ChooseView) :
    BaseQuickAdapter<DeviceListInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_internet_fragment_device) {
    override fun convert(holder: BaseViewHolder, item: DeviceListInfo.AaDataBean) {
        item.run {
            // Only update statuses "0", "1" and "6" set the speed and progress rows. Any other
            // status, or a null sysVersion, leaves them hidden.
            holder.getView<View>(R.id.llSpeed).setVisable(false)
            holder.getView<View>(R.id.llProgress).setVisable(false)
            if (sysVersion != null) {
                if (updateImageStatus == "0") {
                    holder.getView<View>(R.id.llSpeed).setVisable(false)
                    holder.getView<View>(R.id.llProgress).setVisable(false)
                } else if (updateImageStatus == "1") {//升级中
                    holder.getView<View>(R.id.llSpeed).setVisable(true)
                    holder.getView<View>(R.id.llProgress).setVisable(true)
                    holder.setImageResource(R.id.ivSpeed, R.drawable.uploading)
                    holder.setImageResource(R.id.ivProgress, R.drawable.progress)
                    // Speed must parse as a Double. FileUtil.fileSize's first two elements are
                    // joined and "/s" is added to the end.
                    if (speed != null && speed!!.isNotEmpty()) {
                        val formatSize = FileUtil.fileSize(speed!!.toDouble())
                        holder.setText(R.id.tvSpeed, "${formatSize?.get(0)}${formatSize?.get(1)}/s")
                    } else {
                        holder.setText(R.id.tvSpeed, "")
                    }
                    // Progress is shown as given with a percent sign added, so "45" shows "45%".
                    if (progress != null && progress!!.isNotEmpty()) {
                        holder.setText(R.id.tvProgress, progress + "%")
                    } else {
                        holder.setText(R.id.tvProgress, "")
                    }
                } else if (updateImageStatus == "6") {//升级失败
                    holder.getView<View>(R.id.llSpeed).setVisable(true)
                    holder.getView<View>(R.id.llProgress).setVisable(false)
                    holder.setImageResource(R.id.ivSpeed, R.drawable.update_fail)
                    holder.setText(R.id.tvSpeed, "")
                }
            }
            holder.setText(R.id.name, deviceName)
            // Kotlin string templates print a null version as "null", so a missing hardware
            // version shows as "1.2-null".
            holder.setText(R.id.hv_text, "$sysVersion-$hardVersion")
            // hardVersion must parse as an Int. The switch is visible only when getDeviceModel
            // returns none of the five listed model names, and it starts opened when devicePower
            // is "1".
            hardVersion.isNotNull {
                val deviceModel = hardVersion!!.toInt().getDeviceModel()
                holder.getView<View>(R.id.device_setPower)
                    .setVisable(
                        deviceModel != "z3old" && deviceModel != "z3" && deviceModel != "z5" && deviceModel != "z6" && deviceModel != "z7"
                    )
                holder.getView<SwitchView>(R.id.device_setPower)
                    .setOpened(devicePower == "1")
            }.otherwise { }


            // runStatus "1" shows normal in green, "10" shows Disconnect in red and "3" shows
            // netDisnormal in a light color. Any other value, including null, shows abnormality in
            // red.
            if (runStatus == "1") {
                holder.setText(R.id.software_vs, context.resources.getString(R.string.normal))
                holder.setTextColor(
                    R.id.software_vs,
                    context.resources.getColor(R.color.green)
                )
            } else if (runStatus == "10") {
                holder.setText(R.id.software_vs, context.resources.getString(R.string.Disconnect))
                holder.setTextColor(
                    R.id.software_vs,
                    context.resources.getColor(R.color.red)
                )
            } else if (runStatus == "3") {
                holder.setText(R.id.software_vs, context.resources.getString(R.string.netDisnormal))
                holder.setTextColor(
                    R.id.software_vs,
                    context.resources.getColor(R.color.date_picker_text_light)
                )
            } else {
                holder.setText(R.id.software_vs, context.resources.getString(R.string.abnormality))
                holder.setTextColor(
                    R.id.software_vs,
                    context.resources.getColor(R.color.red)
                )
            }
            holder.getView<CheckBox>(R.id.cb).isChecked = isCheck == "1"
            // By the time the listener runs, the CheckBox has already toggled itself, so
            // onItemChoose receives the new checked state.
            holder.getView<CheckBox>(R.id.cb).setOnClickListener {
                mView.onItemChoose(item, holder.getView<CheckBox>(R.id.cb).isChecked)
            }
            // The new switch state comes from the item's devicePower, not from the switch. With
            // devicePower "1" it sets the switch to closed and calls onItemControl(item, false).
            holder.getView<SwitchView>(R.id.device_setPower).setOnClickListener {
                holder.getView<SwitchView>(R.id.device_setPower).setOpened(devicePower != "1")
                mView.onItemControl(
                    item,
                    holder.getView<SwitchView>(R.id.device_setPower).isOpened
                )
            }

        }
    }
}
