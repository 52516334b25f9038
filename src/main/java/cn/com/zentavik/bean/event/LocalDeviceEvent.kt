/*
 * Bundles received data, the sender's ip string and its open Socket.
 */
package cn.com.zentavik.bean.event

import java.net.Socket

class LocalDeviceEvent(var data: String, var ip: String, var socket: Socket)
