/*
 * Builds byte frames for sending commands. Each frame is '~', then a four-byte little-endian
 * payload length, then one command byte, then the UTF-8 payload, then a 0x7f end byte. Each sender
 * method wraps a key=value text in this layout and fills the length field with the private
 * littleIntToByte. The get* methods return the same payload texts or frame sizes without framing
 * them, so a caller can build or size a frame on its own. Except for the payload-less
 * sendCommonData(Byte), every builder returns a 1024-byte array whose bytes after the end marker
 * stay zero.
 */
package cn.com.zentavik.utils

import kotlin.text.Charsets

object SendDataUtil {


    //发送消息 只含命令字，长度为0
    fun sendCommonData(fiveData: Byte): ByteArray {

        // The frame is exactly seven bytes: start marker, a zero length in bytes 1 to 4, the
        // command in byte 5 and the end marker. Unlike the other builders, no padding follows.
        val data = ByteArray(7)
        data[0] = '~'.toByte()
        data[1] = 0.toByte()
        data[2] = 0.toByte()
        data[3] = 0.toByte()
        data[4] = 0.toByte()
        data[5] = fiveData
        data[6] = '\u007f'.toByte()
        val str = PingUtils.bytes2Hex(data)
        MyLog.e("meixi", "data==" + str)
        return data
    }

    //发送wifi消息
    fun sendWifiData(wifiData: String): ByteArray {
        // The buffer is always 1024 bytes and only the first size + 7 bytes form the frame. A
        // payload of more than 1017 bytes indexes past the end and throws
        // ArrayIndexOutOfBoundsException.
        val data = ByteArray(1024)
        // Kotlin's toByteArray() defaults to UTF-8, so the length field counts bytes, not
        // characters: "ab" plus one Chinese character gives 5.
        val wifiBytes = wifiData.toByteArray()
        val bytes = littleIntToByte(wifiBytes.size, 4)
        data[0] = '~'.toByte()
        for (i in bytes.indices) {
            data[i + 1] = bytes[i]
        }
        // 'u' is the fixed command byte for this frame.
        data[5] = 'u'.toByte()
        for (i in wifiBytes.indices) {
            data[i + 6] = wifiBytes[i]
        }
        // The end marker sits right after the payload, so a 10-byte payload puts it at index 16.
        data[wifiBytes.size + 6] = '\u007f'.toByte()
        return data
    }

    //发送消息 格式：'~' + 4字节小端数据长度 + 命令字 + 数据 + 0x7f
    fun sendCommonData(wifiData: String, fiveData: Byte): ByteArray {
        // This uses the same layout as sendWifiData, but the caller supplies the command byte, so
        // any command with a text payload can be framed here.
        val data = ByteArray(1024)
        val wifiBytes = wifiData.toByteArray()

        val bytes = littleIntToByte(wifiBytes.size, 4)
        data[0] = '~'.toByte()
        for (i in bytes.indices) {
            data[i + 1] = bytes[i]
        }
        data[5] = fiveData
        for (i in wifiBytes.indices) {
            data[i + 6] = wifiBytes[i]
        }
        data[wifiBytes.size + 6] = '\u007f'.toByte()
        return data
    }

    //发送消息 命令字 0x03
    fun sendFile03(path: String): ByteArray {
        val data = ByteArray(1024)
        MyLog.e("fileName", "fileName" + path)
        // This builds the same frame as sendUpdateFileData: command 0x03 with the same payload
        // text that getUpdateFileData returns.
        val name = "DisplayImageId=$path"
        val pwb = name.toByteArray()

        val pwd = littleIntToByte(pwb.size, 4)
        data[0] = '~'.toByte()//标识
        for (i in pwd.indices) {
            data[i + 1] = pwd[i]
        }
        data[5] = 0x03.toByte()
        for (i in pwb.indices) {
            data[i + 6] = pwb[i]
        }
        data[pwb.size + 6] = '\u007f'.toByte()//END
        return data

    }

    //发送消息 命令字 0x03
    fun sendUpdateFileData(path: String): ByteArray {
        val data = ByteArray(1024)
        MyLog.e("fileName", "fileName" + path)
        val name = "DisplayImageId=$path"
        val pwb = name.toByteArray()
        val pwd = littleIntToByte(pwb.size, 4)
        data[0] = '~'.toByte()
        for (i in pwd.indices) {
            data[i + 1] = pwd[i]
        }
        data[5] = 0x03.toByte()
        for (i in pwb.indices) {
            data[i + 6] = pwb[i]
        }
        data[pwb.size + 6] = '\u007f'.toByte()
        return data

    }

    //发送消息 命令字 0x1b
    fun sendPlayData(name: String): ByteArray {
        val data = ByteArray(1024)
        // The payload text matches getDisplayData, so the framed size equals
        // getSendDataLength(getDisplayData(name)).
        val nameStr = "playing=$name"
        val nameStrBytes = nameStr.toByteArray(Charsets.UTF_8)
        val nameStrBytesDate = littleIntToByte(nameStrBytes.size, 4)
        data[0] = '~'.toByte()
        for (i in nameStrBytesDate.indices) {
            data[i + 1] = nameStrBytesDate[i]
        }
        data[5] = 0x1b.toByte()
        for (i in nameStrBytes.indices) {
            data[i + 6] = nameStrBytes[i]
        }
        data[nameStrBytes.size + 6] = '\u007f'.toByte()
        return data

    }

    //发送消息 命令字 0x09
    fun sendBindData(bindData: String, nikeName: String, hostIP: String): ByteArray {
        val data = ByteArray(1024)

        // The values are joined as they are, so an '&' or '=' inside any argument ends up
        // unescaped inside the key=value text.
        val bindDataStr =
            "AdvertisersCode=" + bindData + "&DeviceName=" + nikeName + "&Domain=" + hostIP
        val bindDataStrbyte = bindDataStr.toByteArray(Charsets.UTF_8)
        val bindDate = littleIntToByte(bindDataStrbyte.size, 4)
        data[0] = '~'.toByte()
        for (i in bindDate.indices) {
            data[i + 1] = bindDate[i]
        }
        data[5] = 0x09.toByte()
        for (i in bindDataStrbyte.indices) {
            data[i + 6] = bindDataStrbyte[i]
        }
        data[bindDataStrbyte.size + 6] = '\u007f'.toByte()
        return data

    }

    //发送消息 命令字 0x0d
    fun sendPowerData(number: Int): ByteArray {
        val data = ByteArray(1024)
        // For number = 5 the payload "Power=5" is 7 bytes, so the length field is 07 00 00 00 and
        // the end marker lands at index 13.
        val bindDataStr = "Power=$number"
        val bindDataStrbyte = bindDataStr.toByteArray(Charsets.UTF_8)
        val bindDate = littleIntToByte(bindDataStrbyte.size, 4)
        data[0] = '~'.toByte()
        for (i in bindDate.indices) {
            data[i + 1] = bindDate[i]
        }
        data[5] = 0x0d.toByte()
        for (i in bindDataStrbyte.indices) {
            data[i + 6] = bindDataStrbyte[i]
        }
        data[bindDataStrbyte.size + 6] = '\u007f'.toByte()
        return data

    }


    /**
     * 将int转为低字节在前，高字节在后的byte数组
     */

    private fun littleIntToByte(n: Int, bytesCount: Int): ByteArray {
        val value = ByteArray(bytesCount)
        // bytesCount picks how many low-order bytes are written, least significant first. Any
        // value other than 1 or 2 takes the four-byte branch, which writes indices 0 to 3. For
        // example, n = 300 (0x12C) with 4 gives 2C 01 00 00.
        when (bytesCount) {
            1 -> value[0] = (n and 0x000000FF).toByte()
            2 -> {
                value[0] = (n and 0x000000FF).toByte()
                value[1] = (n and 0x0000FF00 shr 8).toByte()
            }
            else -> {
                value[0] = (n and 0x000000FF).toByte()
                value[1] = (n and 0x0000FF00 shr 8).toByte()
                value[2] = (n and 0x00FF0000 shr 16).toByte()
                // -0x1000000 is the mask 0xFF000000. The arithmetic shift copies the sign bit
                // upward, but toByte keeps only the low eight bits, so the result is still the top
                // byte of n.
                value[3] = (n and -0x1000000 shr 24).toByte()
            }
        }
        return value
    }
    fun getUpdateFileData(path: String):String {
        return  "DisplayImageId=$path"
    }
    fun getDisplayData(name: String):String {
        return  "playing=$name"
    }
    fun getControlPowerData(power: Int):String {
        return  "Power=$power"
    }
    fun getPlayModeData(playMode: String,group: String):String {
        // When playMode is "0", the group argument is ignored and Class is always 0.
        return  if(playMode =="0") "PlayMode=$playMode&Class=${0}" else  "PlayMode=$playMode&Class=$group"
    }

    fun getSendDataLength(data: String):Int {
        val formatDataBytes = data.toByteArray(Charsets.UTF_8)
        // This adds the seven framing bytes (start, four length bytes, command, end) to the UTF-8
        // payload size, so "Power=5" gives 7 + 7 = 14.
        val formatDataBytesLength = formatDataBytes.size +7
        return formatDataBytesLength
    }
    /** Property form of getSendDataNormalLength() (a const, so no getter clashes with it). */
    const val sendDataNormalLength = 7
    /**
     * Returns the framing overhead alone, which is also the full size of the payload-less frame
     * built by sendCommonData(Byte).
     */
    fun  getSendDataNormalLength(): Int {
        val formatDataBytes = 7
        return formatDataBytes
    }

}
