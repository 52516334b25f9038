/*
 * Holds a position with a selection flag, both set through the constructor.
 */
package cn.com.zentavik.bean.info

class AngleCalibrationInfo {
    var position = 0
    var select = false

    constructor(position: Int, select: Boolean) {
        this.position = position
        this.select = select
    }
}
