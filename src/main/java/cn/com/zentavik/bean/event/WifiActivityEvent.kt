/*
 * Bundles state, message and socket; the only constructor always assigns the lateinit socket.
 */
package cn.com.zentavik.bean.event

import java.net.Socket

class WifiActivityEvent {
    var state = 0
    var msg: String = ""
    lateinit var socket: Socket

    constructor(state: Int, msg: String, socket: Socket) {
        this.state = state
        this.msg = msg
        this.socket = socket
    }
}
