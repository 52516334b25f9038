/*
 * Holds an integer type and non-null content string, both supplied at construction.
 */
package cn.com.zentavik.bean.event

class SevenEvent {
    var type = 1
    var content: String = ""

    constructor(type: Int, content: String) {
        this.type = type
        this.content = content
    }
}
