/*
 * Holds an integer state with a non-null data string, both constructor-set.
 */
package cn.com.zentavik.bean.event

class UpdatePlayFileToDeviceEvent {
    var state = 0
    var data: String = ""

    constructor(state: Int, data: String) {
        this.state = state
        this.data = data
    }

}
