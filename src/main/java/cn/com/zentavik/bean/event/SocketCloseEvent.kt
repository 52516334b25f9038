package cn.com.zentavik.bean.event

import java.net.Socket

/**
 * A device socket was closed (the device answered "close" or a send failed). Posted sticky;
 * subscribers drop the socket from their lists. NewSendSocket (Java) may pass a null socket.
 */
class SocketCloseEvent(var socket: Socket?)
