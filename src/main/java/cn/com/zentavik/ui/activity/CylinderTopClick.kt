package cn.com.zentavik.ui.activity

import java.util.Collections

/**
 * Top arrow of the cylinder settings: selects direction 3 (top) and turns the picture order one
 * step, as left does. The arrows of the open settings view are redrawn from the new direction;
 * the pictures are pushed to the renderer again only when some have been chosen.
 */
internal class CylinderTopClick(private val activity: ShowThirdDActivity) : () -> Unit {
    override fun invoke() {
        activity.cylinderSettingInfo?.direction = 3
        activity.mPresenter.showCylinderInfo(activity.cylinderSettingInfo, activity.view)
        activity.showImgList?.let {
            Collections.rotate(it, -1)
            activity.updateUI()
        }
    }
}
