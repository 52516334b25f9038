package cn.com.zentavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.com.zentavik.utils.NewSendSocket;
import cn.com.zentavik.utils.SendDataUtil;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the LAN frames that every device job rests on: how the app builds and reads them. */
@RunWith(RobolectricTestRunner.class)
public class LanProtocolTest {

    @Test
    public void framesCarryTheLittleEndianPayloadLengthAndCommand() {
        byte[] f = SendDataUtil.INSTANCE.sendCommonData("DeviceName=Hall", (byte) 9);
        int len = SendDataUtil.INSTANCE.getSendDataLength("DeviceName=Hall");
        assertEquals(22, len);
        assertArrayEquals(new byte[] {'~', 15, 0, 0, 0, 9}, Arrays.copyOf(f, 6));
        assertEquals("DeviceName=Hall", new String(f, 6, 15, StandardCharsets.UTF_8));
        assertEquals(0x7F, f[len - 1]);
        // The Wi-Fi frame counts UTF-8 bytes, not characters, and always uses command 'u'.
        byte[] w = SendDataUtil.INSTANCE.sendWifiData("wifiname=展厅");
        assertArrayEquals(new byte[] {'~', 15, 0, 0, 0, 'u'}, Arrays.copyOf(w, 6));
        assertEquals(0x7F, w[6 + 15]);
        assertArrayEquals(new byte[] {'~', 0, 0, 0, 0, 0x71, 0x7F}, SendDataUtil.INSTANCE.sendCommonData((byte) 0x71));
    }

    @Test
    public void readsTakeTheLastFrameAndItsBytes() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket app = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket device = server.accept()) {
            NewSendSocket s = NewSendSocket.getInstance();
            OutputStream out = device.getOutputStream();
            assertEquals("", s.receive(app));
            // Two replies in the buffer: only the last frame's payload is returned.
            out.write(frame(0x0E, "Power=0"));
            out.write(frame(0x14, "BTswitch=1"));
            Thread.sleep(200);
            assertEquals("BTswitch=1", s.receive(app));
            // receiveInt gives the first payload byte, receiveInt1 the reply's command byte.
            out.write(frame(0x72, "\u0001"));
            Thread.sleep(200);
            assertEquals(1, s.receiveInt(app));
            out.write(frame(0x74, ""));
            Thread.sleep(200);
            assertEquals(0x74, s.receiveInt1(app));
            assertEquals(0, s.receiveInt1(app));
            app.close();
            assertEquals("close", s.receive(app));
        }
    }

    private static byte[] frame(int cmd, String payload) {
        byte[] p = payload.getBytes(StandardCharsets.UTF_8);
        byte[] f = new byte[p.length + 7];
        f[0] = '~';
        f[1] = (byte) p.length;
        f[5] = (byte) cmd;
        System.arraycopy(p, 0, f, 6, p.length);
        f[f.length - 1] = 0x7F;
        return f;
    }
}
