/*
 * Keeps connected sockets to port 9910 in a map keyed by IP string, with helpers to connect, write
 * bytes, and read whatever bytes are currently buffered. Failures close the socket rather than
 * propagating. send also posts a sticky SocketCloseEvent, receive returns "close", and receiveInt
 * and receiveInt1 return -1. The map is a plain HashMap with no locking.
 */
package cn.com.zentavik.utils;

import android.text.TextUtils;

import cn.com.zentavik.bean.event.SocketCloseEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one Socket per IP string. osSend and isRead hold only the streams of the socket used most
 * recently; each call reads or writes through its own socket's stream, as the LAN sweep runs them on
 * many threads at once.
 */
public class NewSendSocket {
    /** The device's own hotspot address (single mode); the setting device.hotspot.ip overrides it. */
    public static final String HOTSPOT_IP = System.getProperty("device.hotspot.ip", "192.168.10.123");
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile NewSendSocket sendSocket;
    private OutputStream osSend;
    private InputStream isRead;
    private String ip;

    /**
     * setSocket replaces any earlier socket for the same IP without closing it.
     */
    private HashMap<String, Socket> socketMap = new HashMap<>();

    public void setSocket(String ip, Socket socket) {
        socketMap.put(ip, socket);
    }

    public Socket getSocket(String ip) {
        return socketMap.get(ip);
    }

    /**
     * Returns a new list of the same socket objects, so closing one through the list also closes
     * the mapped one.
     */
    public ArrayList<Socket> getAllSocket() {
        ArrayList<Socket> socketArrayList = new ArrayList<>();
        Iterator iterable = socketMap.entrySet().iterator();
        while (iterable.hasNext()) {
            HashMap.Entry<String, Socket> entry = (HashMap.Entry<String, Socket>) iterable.next();
            Socket socket = entry.getValue();
            socketArrayList.add(socket);
        }
        return socketArrayList;
    }

    public void deleteSocket(Socket delSocket) {
        // Matches delSocket's remote host address against the keys. break leaves the iterator on
        // the matching entry, which iterator.remove then removes. With no match, or a null socket,
        // delIp stays empty and nothing is removed. The socket itself is not closed here.
        Iterator iterable = socketMap.entrySet().iterator();
        String delIp = "";
        while (iterable.hasNext()) {
            HashMap.Entry<String, Socket> socketEntry = (HashMap.Entry<String, Socket>) iterable.next();
            String ip = socketEntry.getKey();
            if (delSocket != null) {
                String hostAddress = delSocket.getInetAddress().getHostAddress();
                if (hostAddress.equals(ip)) {
                    delIp = ip;
                    break;
                }
            }
        }
        //如果迭代器和循环两个都发生删除动作，会抛java.util.ConcurrentModificationException异常
        //用一个迭代器就不会出现异常
        if (!TextUtils.isEmpty(delIp)) {
            iterable.remove();
        }
    }

    /**
     * Closes every mapped socket, empties the map, then closes the streams last recorded by send
     * and receive.
     */
    public void clearSocket() {
        Iterator iterator = socketMap.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap.Entry<String, Socket> entry = (HashMap.Entry<String, Socket>) iterator.next();
            Socket socketEntry = entry.getValue();
            close(socketEntry);
        }
        socketMap.clear();
        closeStream();
    }

    private NewSendSocket() {
    }

    public static NewSendSocket getInstance() {
        if (sendSocket == null) {
            synchronized (NewSendSocket.class) {
                if (sendSocket == null) {
                    sendSocket = new NewSendSocket();
                }

            }
        }
        return sendSocket;
    }

    //创建连接
    public boolean connect(Socket socket, String ipAddres) {
        //此为IP及端口号
        SocketAddress sockaddr = new InetSocketAddress(ipAddres, 9910);
        try {
            MyLog.e("meixi", "connect  ip==" + ipAddres);
            // connect without a timeout waits until the operating system reports success or
            // failure.
            socket.connect(sockaddr);
            MyLog.e("meixi", "socket.isConnected()==" + socket.isConnected());
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("meixi", "connect  e" + e.getLocalizedMessage());
            if (socket != null) {
                // A failed socket is closed, so the caller needs a new Socket to try again.
                close(socket);
            }
            return false;
        }
    }

    //判断连接,即使被拔了网线，也不会返回false
    public boolean isConnect(Socket socket) {
        // Socket.isConnected also stays true after close(), because it reflects only whether a
        // connect ever succeeded.
        return socket.isConnected();
    }

    //发送字节数组
    public void send(Socket socket, byte[] byte_, int offset, int len) {
        try {
            if (socket != null && socket.isConnected()) {
                // Writes through this socket's own stream and also stores it in osSend for
                // closeStream.
                OutputStream out = osSend = socket.getOutputStream();
                out.write(byte_, offset, len);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The close event is posted before the socket is closed.
            EventBus.getDefault().postSticky(new SocketCloseEvent(socket));
            MyLog.e("meixi", "send  e" + e.getLocalizedMessage());
            if (socket != null) {
                close(socket);
            }
        }
    }

    /*
        当数据过大时，用inputStream.read()去读取数据，并不会全部读完数值。所以采用available得到输入流的长度
     */
    public String receive(Socket socket) {
        try {
            if (socket != null && socket.isConnected()) {
                //String信息
                InputStream in = isRead = socket.getInputStream();
                // Reads only what is already buffered. If nothing has arrived yet, available is 0
                // and the result is an empty string.
                int available = in.available();
                byte[] byteData = new byte[available];
                in.read(byteData);
                //获取当前byte数据的最后一个126,根据数据最后一位=127判断是不是接收完整

                boolean hasLastIndex = false;
                int lastIndex = -1;
                int listSize = byteData.length;
                // Scans backward for the last byte 126 that is either the final byte or not
                // followed by 114.
                for (int i = listSize - 1; i >= 0; i--) {
                    if (byteData[i] == 126 && (i + 1 >= listSize || byteData[i + 1] != 114)) {
                        hasLastIndex = true;
                        lastIndex = i;
                        break;
                    }
                }

                byte[] endBytes;
                if (hasLastIndex) {
                    // For example, with 20 bytes and a match at index 8, endBytes holds indexes 8
                    // to 19, which is 12 bytes.
                    endBytes = new byte[listSize - lastIndex];
                    System.arraycopy(byteData, lastIndex, endBytes, 0, endBytes.length);
                } else {
                    endBytes = byteData;
                }

                String result = "";
                // When at least 7 bytes start with 126 and end with 127, the first 6 and last 1
                // are dropped. The 12-byte example leaves a 5-byte payload, decoded with the
                // platform default charset.
                if (endBytes.length >= 7 && endBytes[0] == 126 && endBytes[endBytes.length - 1] == 127) {
                    byte[] realBytes = new byte[endBytes.length - 7];
                    System.arraycopy(endBytes, 6, realBytes, 0, realBytes.length);
                    result = new String(realBytes);
                } else {
                    result = new String(endBytes);
                }
                return result;

            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("meixi", "receive  e" + e.getLocalizedMessage());
            if (socket != null) {
                close(socket);
            }
            // "close" tells the caller the read failed, as opposed to "" for a null or unconnected
            // socket.
            return "close";
        }
    }


    //接收返回int
    public int receiveInt(Socket socket) {
        try {
            if (socket != null && socket.isConnected()) {
                //返回int信息
                InputStream in = isRead = socket.getInputStream();
                int available = in.available();
                byte[] byteData = new byte[available];
                in.read(byteData);
                int dataInt = 0;
                // Returns the signed byte at index 6 (range -128 to 127), or 0 when fewer than 7
                // bytes were available.
                if (available >= 7) {
                    dataInt = byteData[6];
                }
                return dataInt;

            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e("meixi", "receiveInt  e" + e.getLocalizedMessage());
            if (socket != null) {
                close(socket);
            }
        }
        // Reached when the socket is null or unconnected, or the read failed.
        return -1;

    }
    //接收返回int1
    public int receiveInt1(Socket socket) {
        try {
            if (socket != null && socket.isConnected()) {
                //返回int信息
                InputStream in = isRead = socket.getInputStream();
                int available = in.available();
                byte[] byteData = new byte[available];
                in.read(byteData);
                int dataInt = 0;
                // Same as receiveInt, but takes the byte at index 5 and needs at least 6 bytes.
                if (available >= 6) {
                    dataInt = byteData[5];
                }
                return dataInt;

            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e("meixi", "receiveInt1  e" + e.getLocalizedMessage());
            if (socket != null) {
                close(socket);
            }
        }
        return -1;

    }

    //只关socket
    public void close(Socket socket) {
        // Closes the socket but leaves its map entry in place, unlike closeSocket.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //关输出输入流
    private void closeStream() {
        // If closing osSend throws, isRead is not closed and both fields keep their values.
        try {
            if (osSend != null) {
                osSend.close();
                osSend = null;
            }
            if (isRead != null) {
                isRead.close();
                isRead = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //关Socket和输出输入流
    public void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                // The map entry is removed before closing, because deleteSocket reads the socket's
                // remote address.
                deleteSocket(socket);
                socket.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
