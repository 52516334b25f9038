/*
 * Drives the cube, cylinder and ball settings panels. showSbText wires a SeekBar so each progress
 * change updates a paired TextView and is passed on to mView.onSeekBar. showCubeInfo,
 * showCylinderInfo and showBallInfo copy a settings object's values into the SeekBars, TextViews
 * and direction arrows found under a given View. Angles get a degree sign on both paths, so a
 * label reads the same after loading as after dragging. getFilePathText and getPicSizeText map a
 * model string to fixed text, with a fallback for unknown or null models.
 */
package cn.com.zentavik.presenter

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.bean.info.BallSettingInfo
import cn.com.zentavik.bean.info.CubeSettingInfo
import cn.com.zentavik.bean.info.CylinderSettingInfo
import cn.com.zentavik.presenter.view.ShowThirdDView

class ShowThirdDPresenter : BasePresenter<ShowThirdDView>() {
    /**
     * Does nothing when sb is null, while a null tv still lets mView.onSeekBar fire. Calling it
     * again on the same SeekBar replaces the earlier listener, because a SeekBar keeps only one
     * change listener.
     */
    fun showSbText(sb: SeekBar?, tv: TextView?) {
        sb?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The check reads the captured sb, not the seekBar argument, and ignores fromUser.
                // Once this listener is attached, progress set in code (such as by showCubeInfo)
                // also relabels tv and reaches mView.onSeekBar whenever the value actually
                // changes. Example: sbCubeAngle at 45 shows "45°", while sbCubeSize at 45 shows
                // "45".
                if (sb.id == R.id.sbCubeAngle || sb.id == R.id.sbCylinderAngle || sb.id == R.id.sbBallAngle) {
                    tv?.text = progress.toString() + "°"
                } else {
                    tv?.text = progress.toString()
                }
                // Runs after the label is set, so the view is told of a progress value the label
                // already shows.
                mView.onSeekBar(sb, progress)
            }

            // Touch start and stop are ignored; only progress changes matter here.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * If view is null, every assignment is skipped and its right side is never evaluated, so
     * nothing throws. If view is non-null and cubeSettingInfo is null, the !! on the first widget
     * found throws a NullPointerException before any widget changes.
     */
    fun showCubeInfo(cubeSettingInfo: CubeSettingInfo?, view: View?) {
        // The SeekBar keeps progress within its own min and max, whereas the paired label prints
        // the field unchanged.
        view?.findViewById<SeekBar>(R.id.sbCubeSize)?.progress = cubeSettingInfo?.size!!
        view?.findViewById<TextView>(R.id.tvCubeSize)?.text = cubeSettingInfo!!.size.toString()
        view?.findViewById<SeekBar>(R.id.sbCubeWidth)?.progress = cubeSettingInfo!!.width
        view?.findViewById<TextView>(R.id.tvCubeWidth)?.text = cubeSettingInfo!!.width.toString()
        view?.findViewById<SeekBar>(R.id.sbCubeSpeed)?.progress = cubeSettingInfo!!.speed
        view?.findViewById<TextView>(R.id.tvCubeSpeed)?.text = cubeSettingInfo!!.speed.toString()
        view?.findViewById<SeekBar>(R.id.sbCubeAngle)?.progress = cubeSettingInfo!!.angle
        // The degree suffix matches showSbText's angle formatting; for example, angle 30 shows
        // "30°".
        view?.findViewById<TextView>(R.id.tvCubeAngle)?.text = cubeSettingInfo!!.angle.toString() + "°"
        view?.findViewById<SeekBar>(R.id.sbCubeTime)?.progress = cubeSettingInfo!!.time
        view?.findViewById<TextView>(R.id.tvCubeTime)?.text = cubeSettingInfo!!.time.toString()
        // direction 1 highlights the left arrow, and any other value, such as 0 or 2, highlights
        // the right one, so exactly one of the two is selected.
        view?.findViewById<ImageView>(R.id.ivCubeLeft)?.setImageResource(if (cubeSettingInfo!!.direction == 1) R.drawable.icon_third_direction_select else R.drawable.icon_third_direction_normal)
        view?.findViewById<ImageView>(R.id.ivCubeRight)?.setImageResource(if (cubeSettingInfo!!.direction == 1) R.drawable.icon_third_direction_normal else R.drawable.icon_third_direction_select)
        // The right arrow shows the same drawables as the left, turned 180 degrees; this rotation
        // is set on every call, whatever the direction.
        view?.findViewById<ImageView>(R.id.ivCubeRight)?.rotation =180f
    }

    /**
     * Null handling matches showCubeInfo: a null view skips everything, and a null
     * cylinderSettingInfo throws once a widget is found.
     */
    fun showCylinderInfo(cylinderSettingInfo: CylinderSettingInfo?, view: View?) {
        view?.findViewById<SeekBar>(R.id.sbCylinderSize)?.progress = cylinderSettingInfo?.size!!
        view?.findViewById<TextView>(R.id.tvCylinderSize)?.text = cylinderSettingInfo!!.size.toString()
        view?.findViewById<SeekBar>(R.id.sbCylinderWidth)?.progress = cylinderSettingInfo!!.width
        view?.findViewById<TextView>(R.id.tvCylinderWidth)?.text = cylinderSettingInfo!!.width.toString()
        view?.findViewById<SeekBar>(R.id.sbCylinderSpeed)?.progress = cylinderSettingInfo!!.speed
        view?.findViewById<TextView>(R.id.tvCylinderSpeed)?.text = cylinderSettingInfo!!.speed.toString()
        view?.findViewById<SeekBar>(R.id.sbCylinderAngle)?.progress = cylinderSettingInfo!!.angle
        view?.findViewById<TextView>(R.id.tvCylinderAngle)?.text = cylinderSettingInfo!!.angle.toString() + "°"
        view?.findViewById<SeekBar>(R.id.sbCylinderTime)?.progress = cylinderSettingInfo!!.time
        view?.findViewById<TextView>(R.id.tvCylinderTime)?.text = cylinderSettingInfo!!.time.toString()
        // Values 1 to 4 pick left, right, top or below; the chosen arrow gets the select drawable
        // and the other three get the normal one. For example, direction 3 highlights only
        // ivCylinderTop. Any other value leaves all four images and rotations as they were, so a
        // reused panel keeps its earlier highlight.
        if (cylinderSettingInfo!!.direction == 1) {
            view?.findViewById<ImageView>(R.id.ivCylinderLeft)?.setImageResource(R.drawable.icon_third_direction_select)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.setImageResource(R.drawable.icon_third_direction_normal)
            // Each branch re-applies the rotations (right 180, top 90, below 270) so one drawable
            // can point four ways. These rotations are applied only when one of the four branches
            // runs.
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.rotation =180f
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.rotation =90f
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.rotation =270f
        } else if (cylinderSettingInfo.direction == 2) {
            view?.findViewById<ImageView>(R.id.ivCylinderLeft)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.setImageResource(R.drawable.icon_third_direction_select)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.rotation =180f
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.rotation =90f
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.rotation =270f
        } else if (cylinderSettingInfo.direction == 3) {
            view?.findViewById<ImageView>(R.id.ivCylinderLeft)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.rotation =180f
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.setImageResource(R.drawable.icon_third_direction_select)
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.rotation =90f
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.rotation =270f
        } else if (cylinderSettingInfo.direction == 4) {
            view?.findViewById<ImageView>(R.id.ivCylinderLeft)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderRight)?.rotation =180f
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.setImageResource(R.drawable.icon_third_direction_normal)
            view?.findViewById<ImageView>(R.id.ivCylinderTop)?.rotation =90f
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.setImageResource(R.drawable.icon_third_direction_select)
            view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.rotation =270f
        }
    }

    /**
     * There is no width control here; otherwise it follows showCubeInfo, with the same null
     * handling and two-arrow rule.
     */
    fun showBallInfo(ballSettingInfo: BallSettingInfo?, view: View?) {
        view?.findViewById<SeekBar>(R.id.sbBallSize)?.progress = ballSettingInfo?.size!!
        view?.findViewById<TextView>(R.id.tvBallSize)?.text = ballSettingInfo!!.size.toString()
        view?.findViewById<SeekBar>(R.id.sbBallSpeed)?.progress = ballSettingInfo!!.speed
        view?.findViewById<TextView>(R.id.tvBallSpeed)?.text = ballSettingInfo!!.speed.toString()
        view?.findViewById<SeekBar>(R.id.sbBallAngle)?.progress = ballSettingInfo!!.angle
        view?.findViewById<TextView>(R.id.tvBallAngle)?.text = ballSettingInfo!!.angle.toString() + "°"
        view?.findViewById<SeekBar>(R.id.sbBallTime)?.progress = ballSettingInfo!!.time
        view?.findViewById<TextView>(R.id.tvBallTime)?.text = ballSettingInfo!!.time.toString()
        view?.findViewById<ImageView>(R.id.ivBallLeft)?.setImageResource(if (ballSettingInfo!!.direction == 1) R.drawable.icon_third_direction_select else R.drawable.icon_third_direction_normal)
        view?.findViewById<ImageView>(R.id.ivBallRight)?.setImageResource(if (ballSettingInfo!!.direction == 1) R.drawable.icon_third_direction_normal else R.drawable.icon_third_direction_select)
        view?.findViewById<ImageView>(R.id.ivBallRight)?.rotation =180f
    }

    //获取文件路径地址
    fun getFilePathText(model: String?): String {
        // Matching is exact and case-sensitive. "Z5", "z3", "z30" and null all fall to the default
        // "/Z3_quanxiji/".
        when (model) {
            "z5" -> return "/Z5_quanxiji/"
            "z6" -> return "/Z6_quanxiji/"
            "z7" -> return "/Z7_quanxiji/"
            "k65" -> return "/K65_quanxiji/"
            "z3h" -> return "/480_quanxiji/"
            "z5s" -> return "/Z5S_quanxiji/"
            "z6h" -> return "/Z6_Hquanxiji/"
            "z7h" -> return "/Z7_Hquanxiji/"
            else -> return "/Z3_quanxiji/"
        }
    }
    //    获取图片文件大小
    fun getPicSizeText(model: String?): String {
        // "z3" and unknown or null models both give "368". "z30" has its own case here but not in
        // getFilePathText, and "z6", "z7" and "z7h" share "304" although their paths differ.
        when (model) {
            "z3" -> return "368"
            "z5" -> return "336"
            "z6", "z7", "z7h" -> return "304"
            "k65" -> return "768"
            "z30" -> return "384"
            "z3h" -> return "480"
            "z5s" -> return "720"
            "z6h" -> return "320"
            else -> return "368"
        }
    }
}
