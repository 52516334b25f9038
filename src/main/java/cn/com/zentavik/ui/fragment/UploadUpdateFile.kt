/*
 * Runs one update exchange with a device over its socket. It sends command byte 3 and waits for
 * reply 4 or -1, then sends the upload name and waits for a non-empty string reply. A "close"
 * reply drops the socket and returns. Any other reply leads to an FTP upload under the time-based
 * name, a rename to the local file's name, and command byte 119 if the rename succeeds.
 */
package cn.com.zentavik.ui.fragment

import cn.com.zentavik.bean.info.LocalNetDeviceInfo
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.SendDataUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

internal suspend fun LocalFragment.uploadUpdateFile(
    infoBean: LocalNetDeviceInfo,
    localPath: String
) {
    MyLog.e("devlog", "updateDevice filePath==$localPath")
    val format = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
    val name: String = File(localPath).getName()
    // The remote name is the current time plus ".jpg", whatever the local file type, so calls
    // within the same second share one name.
    var newName: String = format.format(Date()) + ".jpg"
    sendSocket?.send(
        sendSocket?.getSocket(infoBean.ip), SendDataUtil.sendCommonData(
            3.toByte()
        ), 0, SendDataUtil.getSendDataNormalLength()
    )
    // Block until the device answers with 4; -1, a closed socket, ends the wait too.
    var data: Int? = null
    // Replies other than 4 and -1 are read and discarded.
    while (data == null || data != 4 && data != -1) {
        data = sendSocket?.receiveInt1(sendSocket?.getSocket(infoBean.ip))
    }
    // Execution continues here whether the loop ended on 4 or on -1.
    MyLog.e("devlog", "data==$data")
    sendSocket?.send(
        sendSocket?.getSocket(infoBean.ip),
        SendDataUtil.sendUpdateFileData(newName),
        0,
        SendDataUtil.getSendDataLength(SendDataUtil.getUpdateFileData(newName))
    )
    // Block until the device sends a non-empty reply
    var type: String? = null
    while (type == null || type.length <= 0) {
        type = sendSocket?.receive(sendSocket?.getSocket(infoBean.ip)).toString()
    }
    if ("close" == type) {
        sendSocket?.deleteSocket(sendSocket?.getSocket(infoBean.ip))
        return
    } else {
        delay(100)
        // Upload under a temporary name, then rename it to the original file name
        var tmp: File = File(localPath)
        val result: Boolean = ftpUtils.sendFTP(
            sendSocket?.getSocket(infoBean.ip)?.getInetAddress()
                ?.getHostAddress(),
            "ftpuser", "YOUR_FTP_PASSWORD", tmp, newName, infoBean.commonDeviceInfo
                .getHardVersion()
        )
        delay(100)
        if (result == true) {
            // Both paths sit under ./sd_card/, so the uploaded file takes the local file's base
            // name.
            val flag: Boolean = ftpUtils.renameTo(
                infoBean.ip,
                "ftpuser",
                "YOUR_FTP_PASSWORD",
                "./sd_card/" + newName,
                "./sd_card/" + name
            )
            MyLog.e("devlog", "flag==$flag")
            if (flag) {
                sendSocket?.send(
                    sendSocket?.getSocket(infoBean.ip), SendDataUtil.sendCommonData(
                        119.toByte()
                    ), 0, SendDataUtil.getSendDataNormalLength()
                )
            }
        }
        // Every non-"close" reply reaches this increment, even if sendFTP or the rename failed;
        // onUpdateFailed sets the counter back to 1.
        currentUpdatePosition = currentUpdatePosition + 1
    }
}
