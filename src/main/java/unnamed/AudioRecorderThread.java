package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Kind 0: records the microphone through AudioRecord into the recorder's file as 16-bit mono PCM
 * in a WAV container, until the recorder stops; paused stretches are left out. On the end it
 * fills in the WAV header, hands the file to the recorder's owner, and posts the stop task the
 * recorder was given.
 */
public final class AudioRecorderThread extends Thread {
    public final AudioRecorder recorder;
    public final byte kind;

    public AudioRecorderThread(AudioRecorder recorder, byte kind) {
        super("cutter-recorder");
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioRecorder r = recorder;
        int rate = AudioRecorder.SAMPLE_RATE;
        long dataBytes = 0;
        AudioRecord record = null;
        try (RandomAccessFile out = new RandomAccessFile(r.file, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, rate / 5 * 2));
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                record.startRecording();
                byte[] buffer = new byte[rate / 10 * 2];
                while (r.recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0 && !r.clipValuesX) {
                        out.write(buffer, 0, n);
                        dataBytes += n;
                    }
                }
                record.stop();
            }
            out.seek(0);
            out.write(wavHeader(dataBytes, rate));
        } catch (IOException | RuntimeException e) {
            Log2.warn("recording failed: " + e);
            dataBytes = 0;
        } finally {
            if (record != null) record.release();
        }
        if (dataBytes > 0) r.owner.recordedPath = r.file.getPath();
        Runnable task;
        synchronized (r.containerView) {
            r.running = false;
            task = r.pendingStop;
            r.pendingStop = null;
        }
        if (task != null) new Handler(Looper.getMainLooper()).post(task);
    }

    /** The 44-byte header of 16-bit mono PCM at the rate, for dataBytes of samples. */
    public static byte[] wavHeader(long dataBytes, int rate) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, rate);
        putInt(h, 28, rate * 2);
        h[32] = 2;
        h[34] = 16;
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
