package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * The firmware FTP server stand-in (www.firmware.example port 21, which stubs/hosts maps to 127.0.0.1): a data
 * folder made at start with the model folders the app asks for (utils/FTP.java), each holding that model's newest
 * firmware, a 64 KB .bin named by the folder and version 130. The cloud's FTP server on 127.0.0.1:21 serves it as the
 * home of the app's firmware login ({@link CloudMedia}; one server a port).
 */
public class Firmware {
    public static final String LOGIN = "<ftp-user>";
    public static final String[] FOLDERS = {"Firmware", "FirmwareZ5", "FirmwareZ6", "FirmwareZ6H", "Firmware2020",
            "FirmwareZ3_480", "FirmwareZ7", "FirmwareZ7H"};
    public final File dir;

    Firmware() throws Exception {
        dir = Files.createTempDirectory("firmware").toFile();
        for (String folder : FOLDERS) {
            byte[] bin = new byte[64 * 1024];
            new Random(folder.hashCode()).nextBytes(bin);
            new File(dir, folder).mkdirs();
            Files.write(new File(dir, folder + "/" + folder + "_V130.bin").toPath(), bin);
        }
    }
}
