/*
 * Holds the same seven required mutable integers as the ball settings.
 */
package cn.com.zentavik.bean.info

class CubeSettingInfo (
    var size: Int,
    var width: Int,
    var direction: Int,
    var speed: Int,
    var angle: Int,
    var time: Int,
    var position: Int
)
