/*
 * Carries a mutable position and integer color, both set by the constructor.
 */
package cn.com.zentavik.bean.event

class SetTextColorEvent {
    var position = 0
    var color = 0

    constructor(position: Int, color: Int) {
        this.position = position
        this.color = color
    }
}
