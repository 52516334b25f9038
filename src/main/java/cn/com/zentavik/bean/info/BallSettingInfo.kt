/*
 * Holds seven mutable integer settings, including position, all required at construction.
 */
package cn.com.zentavik.bean.info

class BallSettingInfo(
    var size: Int,
    var width: Int,
    var direction: Int,
    var speed: Int,
    var angle: Int,
    var time: Int,
    var position: Int
)
