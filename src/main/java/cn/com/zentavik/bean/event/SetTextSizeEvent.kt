/*
 * Carries a mutable position and integer size, both set by the constructor.
 */
package cn.com.zentavik.bean.event

class SetTextSizeEvent {
    var position = 0
    var size = 0

    constructor(position: Int, size: Int) {
        this.position = position
        this.size = size
    }
}
