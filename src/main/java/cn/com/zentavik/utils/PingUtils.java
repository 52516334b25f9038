/*
 * Runs the system ping command in two ways. executeCommand sends a single ping from a PingWorker
 * thread and waits up to a caller-given timeout for its exit status. executeCommand1 runs a longer
 * ping on the calling thread and posts the outcome as a PingEvent on the default EventBus.
 * bytes2Hex is a standalone lowercase hex encoder.
 */
package cn.com.zentavik.utils;

import cn.com.zentavik.bean.event.PingEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class PingUtils {

    public int executeCommand(String str, long timeout) throws IOException, InterruptedException, TimeoutException {
        // One echo request with a one-second deadline. exec(String) splits on whitespace, so str
        // becomes the remaining arguments.
        Process process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + str);
        PingWorker exec = new PingWorker(process);
        exec.start();
        try {
            // timeout is in milliseconds, and 0 waits without limit. A non-null exit means waitFor
            // returned inside that window; otherwise TimeoutException is thrown.
            exec.join(timeout);
            if (exec.exit != null) {
                return exec.exit;
            } else {
                throw new TimeoutException();
            }
        } catch (InterruptedException e) {
            exec.interrupt();
            throw e;
        } finally {
            // Destroying the process in every case also ends the worker's waitFor after a timeout.
            process.destroy();
        }
    }


    class PingWorker extends Thread {
        private final Process process;
        /**
         * Integer rather than int, so null can mean the process has not finished.
         */
        private Integer exit;

        public PingWorker(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                // The output is read only after exit and is used solely for logging; it does not
                // affect the returned status.
                exit = process.waitFor();
                MyLog.e("meixi", "exit==" + exit);
                InputStream inputStream = process.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                MyLog.e("meixi", "line==" + sb.toString());
            } catch (Exception ignored) {
            }
        }
    }


    public void executeCommand1(long timeout) {
        String line;
        Process process = null;
        try {
            // 6144-byte payload, ten requests, deadline of 100000 seconds; waitFor blocks the
            // calling thread for the whole run.
            process = Runtime.getRuntime().exec("ping -s 6144 -c 10 -w 100000 " + NewSendSocket.HOTSPOT_IP);
            int exit = process.waitFor();
            int value = process.exitValue();
            MyLog.e("meixi", "exit==" + exit);
            MyLog.e("meixi", "value==" + value);
            InputStream inputStream = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            MyLog.e("meixi", "sb==" + sb.toString());
            // Subscribers receive the exit status twice (waitFor and exitValue agree after the
            // wait) plus the output with each line ended by "\n".
            EventBus.getDefault().post(new PingEvent(exit, value, sb.toString()));
        } catch (Exception e) {
            MyLog.e("meixi", "e==" + e.getMessage());
            // Any failure posts (-1, -1, "") instead, so a listener still gets an event.
            EventBus.getDefault().post(new PingEvent(-1, -1, ""));
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }


    /**
     * High nibble first, lowercase. Example: 0xAB is -85, and -85 >> 4 & 15 = 10 gives 'a' while
     * -85 & 15 = 11 gives 'b', so the result is "ab". Null or empty input returns null, not "".
     */
    public static String bytes2Hex(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            int count = 0;
            char[] chars = new char[bytes.length * 2];
            char[] mChars = {'0', '1', '2', '3', '4',
                    '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e',
                    'f'};

            for (int i = 0; i < bytes.length; ++i) {
                chars[count++] = mChars[bytes[i] >> 4 & 15];
                chars[count++] = mChars[bytes[i] & 15];
            }
            return new String(chars);
        }
        return null;
    }


}
