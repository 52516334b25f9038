package cn.com.zentavik.ui.activity

import java.util.Collections

/**
 * Right arrow of the ball settings: selects direction 2 (right) and turns the picture order one
 * step right. The arrows of the open settings view are redrawn from the new direction;
 * the pictures are pushed to the renderer again only when some have been chosen.
 */
internal class BallRightClick(private val activity: ShowThirdDActivity) : () -> Unit {
    override fun invoke() {
        activity.ballSettingInfo?.direction = 2
        activity.mPresenter.showBallInfo(activity.ballSettingInfo, activity.view)
        activity.showImgList?.let {
            Collections.rotate(it, 1)
            activity.updateUI()
        }
    }
}
