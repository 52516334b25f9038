package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

/**
 * 音频转换 activity view
 */
interface RecordAudioView : BaseView{

}
