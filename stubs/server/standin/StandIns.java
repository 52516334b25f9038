package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-ins: the LAN devices listed in a small file, one line each
 * "ip name mac hardVersion version sdcard(1/0)" ('#' starts a comment), each with its FTP server.
 * With startCloud, also the cloud server ({@link Cloud}, HTTP on 127.0.0.1:8088 and :80), which
 * sees these devices.
 * Usage: StandIns <devices file> <data folder>
 */
public class StandIns {
    public final List<Device> devices = new ArrayList<>();
    private final List<DeviceFtp> ftps = new ArrayList<>();
    public Cloud cloud;

    public StandIns(File devicesFile, File dataDir) throws Exception {
        for (String line : Files.readAllLines(devicesFile.toPath())) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f.length < 6) continue;
            devices.add(new Device(f[0], f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), f[5].equals("1"), dataDir));
        }
    }

    public StandIns start() throws Exception {
        for (Device d : devices) {
            d.start();
            DeviceFtp ftp = new DeviceFtp(d.ip, d.sdCard.getParentFile());
            ftp.start();
            ftps.add(ftp);
        }
        return this;
    }

    /** Starts the cloud stand-in over these devices. */
    public Cloud startCloud() throws Exception {
        cloud = new Cloud(devices).start();
        return cloud;
    }

    public void stop() throws Exception {
        if (cloud != null) cloud.stop();
        for (Device d : devices) d.stop();
        for (DeviceFtp f : ftps) f.stop();
    }

    public Device device(String ip) {
        for (Device d : devices) if (d.ip.equals(ip)) return d;
        return null;
    }

    public static void main(String[] args) throws Exception {
        StandIns s = new StandIns(new File(args.length > 0 ? args[0] : "stubs/devices.txt"), new File(args.length > 1 ? args[1] : "target/standin-data")).start();
        for (Device d : s.devices) System.out.println("device " + d.ip + ":9910 " + d.state.get("DeviceName") + " ftp " + d.sdCard);
        s.startCloud();
        System.out.println("cloud http://127.0.0.1:" + Cloud.PORT + " (splash :" + Cloud.SPLASH_PORT + ")");
        Thread.currentThread().join();
    }
}
