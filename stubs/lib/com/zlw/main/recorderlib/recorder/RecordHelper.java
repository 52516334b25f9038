// Stand-in for the recorder library's RecordHelper (com.zlw.main.recorderlib), written from the app's calls; records with AudioRecord.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone on a background thread into a PCM file, turning it into a WAV file when
 * asked; listeners are called on the main thread.
 */
public class RecordHelper {

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE,
        STOP,
        FINISH
    }

    private static final int FFT_SIZE = 512;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftListener;
    private Thread thread;

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener l) {
        stateListener = l;
    }

    public void setRecordResultListener(RecordResultListener l) {
        resultListener = l;
    }

    public void setRecordFftDataListener(RecordFftDataListener l) {
        fftListener = l;
    }

    public synchronized void start(final RecordConfig config) {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE || state == RecordState.STOP) {
            return;
        }
        String dir = config.getRecordDir();
        if (dir == null) {
            notifyError("No record directory set");
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            notifyError("Cannot create " + dir);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final File result = new File(folder, name + config.getFormat().getExtension());
        final File pcm = config.getFormat() == RecordConfig.RecordFormat.PCM ? result : new File(folder, name + ".tmp.pcm");

        int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(),
                config.getEncodingConfig());
        if (minBuffer <= 0) {
            notifyError("Unsupported audio settings");
            return;
        }
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), Math.max(minBuffer, FFT_SIZE * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                notifyError("Microphone unavailable");
                return;
            }
            record.startRecording();
        } catch (SecurityException | IllegalStateException | IllegalArgumentException e) {
            notifyError("Cannot record: " + e.getMessage());
            return;
        }
        setState(RecordState.RECORDING);
        thread = new Thread(() -> runRecording(record, config, pcm, result), "RecordHelper");
        thread.start();
    }

    public synchronized void pause() {
        if (state == RecordState.RECORDING) setState(RecordState.PAUSE);
    }

    public synchronized void resume() {
        if (state == RecordState.PAUSE) setState(RecordState.RECORDING);
    }

    public synchronized void stop() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) setState(RecordState.STOP);
    }

    private void runRecording(AudioRecord record, RecordConfig config, File pcm, File result) {
        short[] buffer = new short[FFT_SIZE];
        byte[] bytes = new byte[FFT_SIZE * 2];
        boolean ok = true;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcm))) {
            while (state == RecordState.RECORDING || state == RecordState.PAUSE) {
                int n = record.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    if (n < 0) {
                        ok = false;
                        notifyError("AudioRecord.read failed: " + n);
                        break;
                    }
                    continue;
                }
                if (state == RecordState.PAUSE) continue;
                for (int i = 0; i < n; i++) {
                    bytes[2 * i] = (byte) (buffer[i] & 0xff);
                    bytes[2 * i + 1] = (byte) ((buffer[i] >> 8) & 0xff);
                }
                out.write(bytes, 0, n * 2);
                final RecordFftDataListener fft = fftListener;
                if (fft != null && n == FFT_SIZE) {
                    final byte[] spectrum = spectrum(buffer);
                    main.post(() -> fft.onFftData(spectrum));
                }
            }
        } catch (IOException e) {
            ok = false;
            notifyError("Cannot write " + pcm + ": " + e.getMessage());
        } finally {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            record.release();
        }
        if (ok && pcm != result) {
            try {
                writeWav(pcm, result, config.getSampleRate(), config.getChannelCount());
            } catch (IOException e) {
                ok = false;
                notifyError("Cannot write " + result + ": " + e.getMessage());
            }
            pcm.delete();
        }
        if (ok) {
            setState(RecordState.FINISH);
            final RecordResultListener l = resultListener;
            if (l != null) main.post(() -> l.onResult(result));
        }
        setState(RecordState.IDLE);
    }

    /** Prepends a 44-byte RIFF/WAVE header for 16-bit PCM to the samples. */
    private static void writeWav(File pcm, File wav, int sampleRate, int channels) throws IOException {
        long dataLen = pcm.length();
        int byteRate = sampleRate * channels * 2;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (dataLen + 36));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataLen);
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wav))) {
            out.write(h);
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) ((v >> (8 * i)) & 0xff);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
    }

    /** Magnitude spectrum of one block (radix-2 FFT), in decibels mapped onto 0..127. */
    static byte[] spectrum(short[] samples) {
        int n = samples.length;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n; i++) {
            double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / (n - 1));
            re[i] = samples[i] / 32768.0 * window;
        }
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            double wr = Math.cos(ang);
            double wi = Math.sin(ang);
            for (int i = 0; i < n; i += len) {
                double cr = 1;
                double ci = 0;
                for (int k = 0; k < len / 2; k++) {
                    int a = i + k;
                    int b = a + len / 2;
                    double xr = re[b] * cr - im[b] * ci;
                    double xi = re[b] * ci + im[b] * cr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                    double ncr = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = ncr;
                }
            }
        }
        byte[] out = new byte[n / 2];
        for (int k = 0; k < n / 2; k++) {
            double mag = Math.hypot(re[k], im[k]) * 4 / n;
            double db = 20 * Math.log10(mag + 1e-9);
            int v = (int) Math.round((db + 90) / 90 * 127);
            out[k] = (byte) Math.max(0, Math.min(127, v));
        }
        return out;
    }

    private void setState(final RecordState s) {
        state = s;
        final RecordStateListener l = stateListener;
        if (l != null) main.post(() -> l.onStateChange(s));
    }

    private void notifyError(final String error) {
        final RecordStateListener l = stateListener;
        if (l != null) main.post(() -> l.onError(error));
    }
}
