/*
 * Carries a position and nullable style string; a null style is accepted.
 */
package cn.com.zentavik.bean.event

class SetTextStyleEvent {
    var position = 0
    var style: String? = null

    constructor(position: Int, style: String?) {
        this.position = position
        this.style = style
    }
}
