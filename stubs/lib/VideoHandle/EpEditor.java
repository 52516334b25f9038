// Stand-in for EpMedia's EpEditor (VideoHandle), written from the app's calls; hands the work to the ffmpeg program.
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg command lines with /usr/bin/ffmpeg on a background thread, reading its -progress
 * output to report how far it got.
 */
public final class EpEditor {
    public static final String FFMPEG = "/usr/bin/ffmpeg";

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private EpEditor() {
    }

    /**
     * Runs one ffmpeg command line (without the program name; arguments separated by spaces).
     * duration: length of the input in milliseconds, for progress; 0 or less lets ffmpeg's own
     * report of the first input's duration be used.
     */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd.trim().split("\\s+")));
        if (!args.isEmpty() && (args.get(0).equals("ffmpeg") || args.get(0).endsWith("/ffmpeg"))) {
            args.remove(0);
        }
        run(args, duration * 1000L, listener);
    }

    /**
     * Puts the audio file under the video: the video's own sound at videoVolume mixed with the
     * audio at audioVolume (a videoVolume of 0 drops the video's sound). The video stream is
     * copied; the result lasts as long as the video.
     */
    public static void music(String videoin, String audioin, String output, float videoVolume,
                             float audioVolume, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        args.add("-i");
        args.add(videoin);
        args.add("-i");
        args.add(audioin);
        if (videoVolume <= 0f) {
            args.addAll(Arrays.asList("-map", "0:v:0", "-map", "1:a:0",
                    "-filter:a", "volume=" + audioVolume + ",apad", "-shortest"));
        } else {
            args.addAll(Arrays.asList("-filter_complex",
                    "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + audioVolume
                            + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]",
                    "-map", "0:v:0", "-map", "[aout]"));
        }
        args.addAll(Arrays.asList("-c:v", "copy", "-c:a", "aac", "-y", output));
        run(args, 0L, listener);
    }

    private static void run(final List<String> args, final long totalUs, final OnEditorListener listener) {
        Thread t = new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add(FFMPEG);
            command.addAll(Arrays.asList("-hide_banner", "-nostdin", "-nostats", "-progress", "pipe:1"));
            command.addAll(args);
            final long[] total = {totalUs};
            Process process;
            try {
                process = new ProcessBuilder(command).start();
            } catch (IOException e) {
                if (listener != null) listener.onFailure();
                return;
            }
            final Process p = process;
            // stderr: ffmpeg's log; the first "Duration:" is the first input's length.
            Thread err = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(
                        new InputStreamReader(p.getErrorStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = r.readLine()) != null) {
                        if (total[0] <= 0) {
                            Matcher m = DURATION.matcher(line);
                            if (m.find()) {
                                double s = Integer.parseInt(m.group(1)) * 3600.0
                                        + Integer.parseInt(m.group(2)) * 60.0 + Double.parseDouble(m.group(3));
                                total[0] = (long) (s * 1_000_000);
                            }
                        }
                    }
                } catch (IOException ignored) {
                    // process ended
                }
            }, "EpEditor-log");
            err.start();
            // stdout: key=value progress blocks.
            try (BufferedReader r = new BufferedReader(
                    new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                boolean sawUs = false;
                while ((line = r.readLine()) != null) {
                    if (listener == null) continue;
                    if (line.startsWith("out_time_us=")) sawUs = true;
                    // Both keys carry microseconds; older ffmpeg prints only out_time_ms.
                    if (line.startsWith("out_time_us=") || (!sawUs && line.startsWith("out_time_ms="))) {
                        long us;
                        try {
                            us = Long.parseLong(line.substring(line.indexOf('=') + 1).trim());
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        if (total[0] > 0 && us >= 0) {
                            listener.onProgress(Math.min(1f, (float) us / total[0]));
                        }
                    } else if (line.equals("progress=end")) {
                        listener.onProgress(1f);
                    }
                }
            } catch (IOException ignored) {
                // process ended
            }
            int code;
            try {
                code = p.waitFor();
                err.join();
            } catch (InterruptedException e) {
                p.destroy();
                Thread.currentThread().interrupt();
                if (listener != null) listener.onFailure();
                return;
            }
            if (listener == null) return;
            if (code == 0) listener.onSuccess(); else listener.onFailure();
        }, "EpEditor");
        t.start();
    }
}
