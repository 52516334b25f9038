package cn.com.zentavik.presenter.view

import android.widget.SeekBar

import cn.com.zentavik.base.BaseView

/**
 * 3d图片界面view
 */
interface ShowThirdDView : BaseView{

    /**
     * 移动拖动条状态
     *
     * @param sb       当前滑动条
     * @param progress 当前进度
     */
    fun onSeekBar(sb: SeekBar, progress: Int)
}
