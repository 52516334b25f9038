/*
 * Draws calibration points as square grid cells, each red when its item is selected and gray
 * otherwise.
 */
package cn.com.zentavik.ui.adapter

import android.widget.ImageView
import android.widget.RelativeLayout

import cn.com.zentavik.R
import cn.com.zentavik.bean.info.AngleCalibrationInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AngleCalibrationAdapter(val width: Int, val line: Int) :
    BaseQuickAdapter<AngleCalibrationInfo, BaseViewHolder>(R.layout.adapter_angle_calibration) {
    /**
     * Mutable copies of the constructor values; changing them affects only rows bound afterwards.
     */
    var mWidth: Int = width
    var mLine: Int = line
    override fun convert(holder: BaseViewHolder, item: AngleCalibrationInfo) {
        holder.getView<RelativeLayout>(R.id.rlContent).layoutParams =
                RelativeLayout.LayoutParams(
                        mWidth / mLine,
                        mWidth / mLine
                )
        if (item.select) {
            holder.getView<ImageView>(R.id.ivOut).setImageResource(R.drawable.shape_circle_red)
            holder.getView<ImageView>(R.id.ivIn).setImageResource(R.drawable.shape_circle_red_solid)
        } else {
            holder.getView<ImageView>(R.id.ivOut).setImageResource(R.drawable.shape_circle_gray)
            holder.getView<ImageView>(R.id.ivIn).setImageResource(R.drawable.shape_circle_gray_solid)
        }
    }
}
