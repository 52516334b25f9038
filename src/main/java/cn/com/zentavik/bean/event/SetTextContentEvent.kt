/*
 * Carries a position and nullable text content; the constructor accepts null content.
 */
package cn.com.zentavik.bean.event

class SetTextContentEvent {
    var position = 0
    var content: String? = null

    constructor(position: Int, content: String?) {
        this.position = position
        this.content = content
    }


}
