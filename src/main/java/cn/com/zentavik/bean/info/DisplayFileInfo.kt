/*
 * Holds a file name and selection flag; menu and play-count fields default to off and zero.
 */
package cn.com.zentavik.bean.info

class DisplayFileInfo(
    var name: String,
    var isSelect: Boolean,
    var isOpenMenu: Boolean = false,

    var playCount: Int = 0,
    var isShowPlayCount: Boolean = false
)
