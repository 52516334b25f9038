/*
 * Renders one device row with its name, a system-hardware version label, a colored run-status text
 * and, for newer firmware, upload speed and progress indicators. convert runs on every bind and
 * first resets the indicator views. It then decides what to show from sysVersion,
 * updateImageStatus, speed and progress. The delete icon passes the bound item to the ChooseView
 * given to the constructor.
 */
package cn.com.zentavik.ui.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.StringMatchesUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AddMissionDeviceAdapter(view: ChooseView) :
    BaseQuickAdapter<DeviceListInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_add_mission_device) {

    /**
     * Callback target kept for the adapter's lifetime; in this adapter it only receives onDelete.
     */
    val mView = view


    override fun convert(holder: BaseViewHolder, item: DeviceListInfo.AaDataBean) {
        // Upload indicators start hidden and are only shown when sysVersion is present and parses above 224.
        // Status "1" can show speed and progress, while status "6" shows progress only.
        holder.getView<ImageView>(R.id.speed_Imageview).setVisable(false)
        holder.getView<TextView>(R.id.speed_Textview).setVisable(false)
        holder.getView<ImageView>(R.id.progrees_Imageview).setVisable(false)
        holder.getView<TextView>(R.id.progrees_Textview).setVisable(false)
        item.sysVersion?.let {
            // sysVersion must be a decimal integer string or parseInt throws; for example "230"
            // passes the check, while "224" or "200" leaves every indicator hidden.
            if (Integer.parseInt(it) > 224) {
                if (item.updateImageStatus == "1") {
                    holder.getView<ImageView>(R.id.speed_Imageview).setVisable(!(item.speed.isNullOrEmpty()))
                    holder.getView<TextView>(R.id.speed_Textview).setVisable(!(item.speed.isNullOrEmpty()))
                    holder.getView<ImageView>(R.id.progrees_Imageview).setVisable(!(item.progress.isNullOrEmpty()))
                    holder.getView<TextView>(R.id.progrees_Textview).setVisable(!(item.progress.isNullOrEmpty()))
                    if (!(item.speed.isNullOrEmpty())) {
                        holder.setImageResource(R.id.speed_Imageview, R.drawable.uploading)
                        // speed is parsed as a double only after the empty check, and the label
                        // joins the first two elements returned by FileUtil.fileSize, then appends
                        // /s.
                        val doub: Double = java.lang.Double.parseDouble(item.speed)
                        holder.setText(R.id.speed_Textview, (FileUtil.fileSize(doub)?.get(0)) + (FileUtil.fileSize(doub)?.get(1)) + "/s")
                    }
                    if (!(item.progress.isNullOrEmpty())) {
                        holder.setImageResource(R.id.progrees_Imageview, R.drawable.progress)
                        // A progress of "45" becomes "45%", while any text isNumeric rejects is
                        // shown as "0%".
                        if (StringMatchesUtil.isNumeric(item.progress)) {
                            holder.setText(R.id.progrees_Textview, item.progress + "%")
                        } else {
                            holder.setText(R.id.progrees_Textview, "0%")
                        }

                    }
                } else if (item.updateImageStatus == "6") {
                    holder.getView<ImageView>(R.id.speed_Imageview).setVisable(false)
                    holder.getView<TextView>(R.id.speed_Textview).setVisable(false)
                    holder.getView<ImageView>(R.id.progrees_Imageview).setVisable(!(item.progress.isNullOrEmpty()))
                    holder.getView<TextView>(R.id.progrees_Textview).setVisable(!(item.progress.isNullOrEmpty()))
                    if (!(item.progress.isNullOrEmpty())) {
                        holder.setImageResource(R.id.progrees_Imageview, R.drawable.progress)
                        if (StringMatchesUtil.isNumeric(item.progress)) {
                            holder.setText(R.id.progrees_Textview, item.progress + "%")
                        } else {
                            holder.setText(R.id.progrees_Textview, "0%")
                        }
                    }
                }
            }
        }
        holder.setText(R.id.name, item.deviceName)
        // A null part is rendered as the text null, so sysVersion "230" with no hardVersion shows
        // "230-null".
        holder.setText(R.id.hv_text, "${item.sysVersion}-${item.hardVersion}")

        // Every branch inside isNotNull makes llContent visible, so its visibility follows only
        // whether hardVersion is set; the otherwise block hides it.
        item.hardVersion.isNotNull {
            // The sysVersion test yields false when sysVersion is null. For example, hardVersion
            // "705" with no sysVersion falls through to the range test, misses 401 to 478 and
            // lands in the last branch.
            if (Integer.parseInt(item.hardVersion!!) > 700 && item.sysVersion?.let { Integer.parseInt(it) > 200 } == true) {
                holder.getView<RelativeLayout>(R.id.llContent).setVisable(true)

            } else if (Integer.parseInt(item.hardVersion!!) >= 401 &&
                Integer.parseInt(item.hardVersion!!) < 479
            ) {
                holder.getView<RelativeLayout>(R.id.llContent).setVisable(true)

            } else {
                holder.getView<RelativeLayout>(R.id.llContent).setVisable(true)
            }
        }.otherwise {
            holder.getView<RelativeLayout>(R.id.llContent).setVisable(false)

        }

        if (item.updateImageStatus == "1") {


        } else if (item.updateImageStatus == "6") {

        } else {

        }
        // runStatus "1" shows green normal, "10" red disconnect, "3" a muted network-abnormal
        // label, and any other value, null included, red abnormality.
        if (item.runStatus == "1") {
            holder.setText(R.id.software_vs, context.resources.getString(R.string.normal))
            holder.setTextColor(R.id.software_vs, context.resources.getColor(R.color.green))
        } else if (item.runStatus == "10") {
            holder.setText(R.id.software_vs, context.resources.getString(R.string.Disconnect))
            holder.setTextColor(R.id.software_vs, context.resources.getColor(R.color.red))
        } else if (item.runStatus == "3") {
            holder.setText(R.id.software_vs, context.resources.getString(R.string.netDisnormal))
            holder.setTextColor(
                R.id.software_vs,
                context.resources.getColor(R.color.date_picker_text_light)
            )
        } else {
            holder.setText(R.id.software_vs, context.resources.getString(R.string.abnormality))
            holder.setTextColor(R.id.software_vs, context.resources.getColor(R.color.red))
        }

        // The listener is set again on every bind so a recycled row deletes the item it currently
        // shows.
        holder.getView<ImageView>(R.id.btnDelete).onClick {
            mView.onDelete(item)
        }
    }
}
