/*
 * Holds seven required mutable integer settings, from size through position.
 */
package cn.com.zentavik.bean.info

class CylinderSettingInfo (
    var size: Int,
    var width: Int,
    var direction: Int,
    var speed: Int,
    var angle: Int,
    var time: Int,
    var position: Int
)
