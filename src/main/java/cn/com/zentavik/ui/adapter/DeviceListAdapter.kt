/*
 * Fills one row of a device list from a device entry: its name, its version pair, upload
 * indicators, a colour-coded run status and a check box. convert first hides the speed and
 * progress views. It shows them again only when the system version is above 224 and the upload
 * status is "1" or "6", so a reused row does not keep another device's state. Later steps can
 * override earlier ones: the status-icon step after the content-row check shows the speed icon
 * again for status "1" or "6". Check box clicks go to the ChooseView passed to the constructor,
 * together with the box's new state.
 */
package cn.com.zentavik.ui.adapter

import android.view.View
import android.widget.CheckBox
import cn.com.zentavik.R
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.view.ChooseView
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.StringMatchesUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One instance serves the whole list, and mView receives every choice made on a row.
 */
class DeviceListAdapter(view: ChooseView) : BaseQuickAdapter<DeviceListInfo.AaDataBean, BaseViewHolder>(R.layout.adapter_device_list) {

    val mView: ChooseView = view

    override fun convert(holder: BaseViewHolder, item: DeviceListInfo.AaDataBean) {
        // updateImageStatus "1": image upload running, "6": image upload failed
        holder.getView<View>(R.id.speed_Imageview).setVisable(false)
        holder.getView<View>(R.id.speed_Textview).setVisable(false)
        holder.getView<View>(R.id.progrees_Imageview).setVisable(false)
        holder.getView<View>(R.id.progrees_Textview).setVisable(false)
        item.sysVersion?.let {
            // sysVersion must parse as an integer here; for example "230" enters the block, while
            // "224" and a null value skip it.
            if (Integer.parseInt(it) > 224){
                if (item.updateImageStatus == "1"){
                    // Each icon and text pair is shown only when its own value is non-empty, so
                    // speed and progress can appear independently.
                    holder.getView<View>(R.id.speed_Imageview).setVisable(!item.speed.isNullOrEmpty())
                    holder.getView<View>(R.id.speed_Textview).setVisable(!item.speed.isNullOrEmpty())
                    holder.getView<View>(R.id.progrees_Imageview).setVisable(!item.progress.isNullOrEmpty())
                    holder.getView<View>(R.id.progrees_Textview).setVisable(!item.progress.isNullOrEmpty())

                    if (!item.speed.isNullOrEmpty()){
                        holder.setImageResource(R.id.speed_Imageview,R.drawable.uploading)
                        val speed = java.lang.Double.parseDouble(item.speed)
                        // The label joins elements 0 and 1 of FileUtil.fileSize's result and
                        // appends "/s"; fileSize is called twice with the same parsed double.
                        holder.setText(R.id.speed_Textview, FileUtil.fileSize(speed)?.get(0) + FileUtil.fileSize(speed)?.get(1) + "/s")
                    }


                    if (!item.progress.isNullOrEmpty()){
                        holder.setImageResource(R.id.progrees_Imageview,R.drawable.progress)
                        // A numeric progress such as "45" shows "45%", and any non-numeric
                        // progress shows "0%".
                        if (StringMatchesUtil.isNumeric(item.progress)){
                            holder.setText(R.id.progrees_Textview,item.progress+"%")
                        }else{

                            holder.setText(R.id.progrees_Textview,"0"+"%")
                        }

                    }




                }else if (item.updateImageStatus == "6"){
                    // On a failed upload only progress can appear, and speed stays hidden whatever
                    // its value.
                    holder.getView<View>(R.id.speed_Imageview).setVisable(false)
                    holder.getView<View>(R.id.speed_Textview).setVisable(false)
                    holder.getView<View>(R.id.progrees_Imageview).setVisable(!item.progress.isNullOrEmpty())
                    holder.getView<View>(R.id.progrees_Textview).setVisable(!item.progress.isNullOrEmpty())


                    if (!item.progress.isNullOrEmpty()){
                        holder.setImageResource(R.id.progrees_Imageview,R.drawable.progress)
                        if (StringMatchesUtil.isNumeric(item.progress)){

                            holder.setText(R.id.progrees_Textview,item.progress+"%")
                        }else{
                            holder.setText(R.id.progrees_Textview,"0"+"%")
                        }

                    }
                }
            }
        }

        holder.setText(R.id.name,item.deviceName)
        // Shows the two versions joined by a dash, for example "230-701".
        holder.setText(R.id.hv_text,item.sysVersion+"-"+item.hardVersion)
        // hardware versions 401..478 hide the content row unless hardware > 700 and system > 200
        item.hardVersion.isNotNull {
            // The hardware version, and the system version when present, must parse as integers here. For example, hardware 701 with system 201
            // shows the row, hardware 450 with system 150 hides it, and hardware 500 shows it.
            if (Integer.parseInt(item.hardVersion) > 700 && item.sysVersion != null && Integer.parseInt(item.sysVersion) > 200){
                holder.getView<View>(R.id.llContent).setVisable(true)
            }else{
                holder.getView<View>(R.id.llContent).setVisable(if (Integer.parseInt(item.hardVersion) in 401..478) false else true)
            }
        }.otherwise {
            holder.getView<View>(R.id.llContent).setVisable(false)
        }

        // This step runs whatever the system version is, so the speed icon appears for status "1"
        // or "6" even when the earlier block was skipped or hid it for an empty speed; for "6" the
        // failure image replaces the uploading one.
        if (item.updateImageStatus == "1"){
            holder.getView<View>(R.id.speed_Imageview).setVisable(true)
            holder.setImageResource(R.id.speed_Imageview,R.drawable.uploading)
        }else if (item.updateImageStatus == "6"){
            holder.getView<View>(R.id.speed_Imageview).setVisable(true)
            holder.setImageResource(R.id.speed_Imageview,R.drawable.update_fail)
        }

        // Status "1" shows the normal text in green, "10" the disconnect text in red and "3" the
        // network text in the date_picker_text_light colour; any other value, null included, shows
        // the abnormality text in red.
        if (item.runStatus == "1"){
            holder.setText(R.id.software_vs,context.resources.getString(R.string.normal))
            holder.setTextColor(R.id.software_vs,context.resources.getColor(R.color.green))
        }else if (item.runStatus == "10"){
            holder.setText(R.id.software_vs,context.resources.getString(R.string.Disconnect))
            holder.setTextColor(R.id.software_vs,context.resources.getColor(R.color.red))
        }else if (item.runStatus == "3"){
            holder.setText(R.id.software_vs,context.resources.getString(R.string.netDisnormal))
            holder.setTextColor(R.id.software_vs,context.resources.getColor(R.color.date_picker_text_light))
       }else{
            holder.setText(R.id.software_vs,context.resources.getString(R.string.abnormality))
           holder.setTextColor(R.id.software_vs,context.resources.getColor(R.color.red))
        }

        // The box reflects isCheck being exactly "1".
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isCheck == "1"
        holder.getView<CheckBox>(R.id.cb).setOnClickListener {
            // A CheckBox toggles before its click listener runs, so the state passed on is the new
            // state, and each bind replaces the listener so it holds the current item.
            mView.onItemChoose(item,holder.getView<CheckBox>(R.id.cb).isChecked)
        }

    }




}
