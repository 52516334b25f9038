package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for one holographic display device on the LAN (the hardware can't be had): it listens
 * on its own loopback address at TCP 9910, speaks the app's frame protocol
 * ('~' | 4-byte little-endian length | command | UTF-8 payload | 0x7F, reply command = command + 1)
 * and answers every query from the state it keeps. Its sd_card folder is served by {@link DeviceFtp}.
 */
public class Device {
    public final String ip;
    public final File sdCard;
    /** Everything the device reports or was told, by the protocol's own key names. */
    public final Map<String, String> state = new LinkedHashMap<>();
    /** Commands received, in order, as "0x0d Power=0" (for tests and the log). */
    public final CopyOnWriteArrayList<String> received = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public Device(String ip, String name, String mac, int hardVersion, int version, boolean sdCard, File dataDir) {
        this.ip = ip;
        this.sdCard = new File(dataDir, ip + "/sd_card");
        this.sdCard.mkdirs();
        state.put("DeviceMacAdd", mac);
        state.put("DeviceName", name);
        state.put("HardVersion", String.valueOf(hardVersion));
        state.put("Version", String.valueOf(version));
        state.put("Power", "1");
        state.put("sdcard", sdCard ? "1" : "0");
        state.put("DisplayImageId", "");
        state.put("StatusCode", "0");
        state.put("BTswitch", "0");
        state.put("TestMode", "0");
        state.put("uploadMode", "0");
        state.put("Luminance", "200");
        state.put("Angle", "0");
        state.put("volume", "50");
        state.put("BrightnessGain", "50");
        state.put("PlayMode", "0");
        state.put("Class", "0");
        state.put("PowerOn", "0");
        state.put("PowerOff", "0");
        state.put("selected", "0");
        state.put("align", "0");
    }

    public synchronized String get(String key) {
        return state.get(key);
    }

    public void start() throws IOException {
        server = new ServerSocket(9910, 50, InetAddress.getByName(ip));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "device " + ip);
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "device accept " + ip);
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket s) {
        try (Socket socket = s; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            while (true) {
                int b = in.read();
                if (b < 0) return;
                if (b != 0x7E) continue; // 0x00 padding of 1023-byte frames, or noise
                byte[] len = in.readNBytes(4);
                int n = (len[0] & 0xff) | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24;
                int cmd = in.read();
                String payload = new String(in.readNBytes(n), StandardCharsets.UTF_8);
                in.read(); // 0x7F
                received.add(String.format("0x%02x %s", cmd, payload));
                byte[] reply = handle(cmd, payload);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** Applies one command to the state; returns the reply frame, or null where the app reads none. */
    synchronized byte[] handle(int cmd, String p) {
        Map<String, String> kv = parse(p);
        switch (cmd) {
            case 0x01:
                return text(cmd, join("DeviceMacAdd", "DeviceName", "HardVersion", "Version", "Power", "sdcard", "DisplayImageId", "StatusCode"));
            case 0x03: // get ready, or announce the file about to come over FTP
                if (kv.containsKey("DisplayImageId")) return text(cmd, "DisplayImageId=" + kv.get("DisplayImageId"));
                return frame(cmd + 1, new byte[0]);
            case 0x05: // upload finished: the newest file plays
                File newest = newest();
                if (newest != null) state.put("DisplayImageId", newest.getName());
                return null;
            case 0x1B:
                state.put("DisplayImageId", kv.getOrDefault("playing", ""));
                return null;
            case 0x77:
                applyFirmware();
                return null;
            case 0x71: // restart (1 = done), applying a firmware .bin that came over FTP (2 = bad file)
                state.put("Restarts", String.valueOf(Integer.parseInt(state.getOrDefault("Restarts", "0")) + 1));
                return frame(cmd + 1, new byte[] {(byte) (pendingFirmware() == null || applyFirmware() ? 1 : 2)});
            case 0x6D: // format the SD card
                File[] files = sdCard.listFiles();
                if (files != null) for (File f : files) f.delete();
                state.put("DisplayImageId", "");
                return frame(cmd + 1, new byte[] {0});
            case 0x09:
                if (kv.containsKey("AdvertisersCode")) { // bound to a cloud account
                    state.putAll(kv);
                    return null;
                }
                state.put("DeviceName", kv.getOrDefault("DeviceName", ""));
                return frame(cmd + 1, new byte[] {0});
            case 0x64: // join a router
                state.put("ssid", kv.getOrDefault("ssid", ""));
                state.put("pass", kv.getOrDefault("pass", ""));
                state.put("encry", kv.getOrDefault("encry", ""));
                return frame(cmd + 1, new byte[] {1});
            case 0x73:
            case 0x75: // the device's own hotspot name or password: answered by what the payload holds
                if (kv.containsKey("wifiname")) {
                    state.put("wifiname", kv.get("wifiname"));
                    return frame(0x74, new byte[0]);
                }
                state.put("wifipass", kv.getOrDefault("wifipass", ""));
                return frame(0x76, new byte[0]);
            case 0x0D:
                state.put("Power", kv.getOrDefault("Power", state.get("Power")));
                return text(cmd, "Power=" + state.get("Power"));
            case 0x13:
                return setting(cmd, p, kv, "BTswitch");
            case 0x79:
                return setting(cmd, p, kv, "TestMode");
            case 0x2D:
                return setting(cmd, p, kv, "uploadMode");
            case 0x0F:
                return setting(cmd, p, kv, "Luminance");
            case 0x11:
                return setting(cmd, p, kv, "Angle");
            case 0x1F:
                return setting(cmd, p, kv, "volume");
            case 0x15:
                return setting(cmd, p, kv, "BrightnessGain");
            case 0x17:
                if (p.isEmpty()) return text(cmd, join("PlayMode", "Class"));
                putKnown(kv);
                return null;
            case 0x07:
                putKnown(kv);
                if (kv.containsKey("TimeStamp")) state.put("TimeStamp", kv.get("TimeStamp"));
                return text(cmd, join("TimeStamp", "PowerOn", "PowerOff"));
            case 0x25:
                putKnown(kv);
                return null;
            case 0x27: // selected=0 (the previous device) is not read
                putKnown(kv);
                return "0".equals(kv.get("selected")) ? null : text(cmd, join("selected", "Angle"));
            default: // 0x6B, 0x0B and the rest: nothing to answer
                return null;
        }
    }

    /** A key=value setting: "" or "key=" queries, "key=v" sets, "save" keeps it; each but save is answered. */
    private byte[] setting(int cmd, String p, Map<String, String> kv, String key) {
        if (p.trim().equals("save")) return null;
        String v = kv.get(key);
        if (v != null && !v.isEmpty()) state.put(key, v);
        return text(cmd, key + "=" + state.get(key));
    }

    private void putKnown(Map<String, String> kv) {
        for (Map.Entry<String, String> e : kv.entrySet()) if (state.containsKey(e.getKey())) state.put(e.getKey(), e.getValue());
    }

    private File pendingFirmware() {
        File[] files = sdCard.listFiles((d, n) -> n.endsWith(".bin"));
        return files == null || files.length == 0 ? null : files[0];
    }

    /** Takes the firmware .bin: its name is kept as "Firmware", the file is consumed. */
    private boolean applyFirmware() {
        File bin = pendingFirmware();
        if (bin == null) return false;
        boolean ok = bin.length() > 0;
        if (ok) state.put("Firmware", bin.getName());
        bin.delete();
        return ok;
    }

    private File newest() {
        File[] files = sdCard.listFiles();
        File best = null;
        if (files != null) for (File f : files) if (best == null || f.lastModified() >= best.lastModified()) best = f;
        return best;
    }

    private String join(String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(state.getOrDefault(k, ""));
        return sb.toString();
    }

    static Map<String, String> parse(String p) {
        Map<String, String> kv = new LinkedHashMap<>();
        for (String part : p.trim().split("&")) {
            int i = part.indexOf('=');
            if (i > 0) kv.put(part.substring(0, i), part.substring(i + 1));
        }
        return kv;
    }

    private static byte[] text(int cmd, String s) {
        return frame(cmd + 1, s.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] frame(int cmd, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (int i = 0; i < 4; i++) out.write(payload.length >> (8 * i));
        out.write(cmd);
        out.write(payload, 0, payload.length);
        out.write(0x7F);
        return out.toByteArray();
    }
}
