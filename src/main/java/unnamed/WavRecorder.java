/*
 * Records microphone audio into a WAV file on a background thread. The constructor fixes the rate,
 * the audio source and a chunk size. start opens the recorder, truncates the file, reserves a
 * 44-byte header and starts recording, then hands the recorder and the file to a DispatchTask on
 * the thread "take-recorder". stop raises stopRequested, waits for that thread and returns
 * bytesWritten or the stored error, and the volatile fields carry progress and errors between the
 * two threads.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavRecorder {
    public final File outputFile;
    public final int sampleRate;
    public final int audioSource;
    public final int chunkFrames;
    public volatile long startTimeNanos;
    public volatile long elapsedNanos;
    public volatile float peakLevel;
    public volatile IOException error;
    public volatile boolean stopRequested;
    public volatile boolean keepPartial;
    public volatile long bytesWritten;
    public volatile boolean finished;
    public AudioRecord recorder;
    public Thread recordThread;

    public WavRecorder(Context context, File file, int requestedRate) {
        this.outputFile = file;
        // Any multiple of 44100, including 0 and 88200, maps to 44100; every other request, such
        // as 96000, maps to 48000.
        this.sampleRate = requestedRate % 44100 == 0 ? 44100 : 48000;
        int source = 6;
        AudioManager audioManager = (AudioManager)context.getSystemService("audio");
        // Source 9 is used only when the platform reports this property as "true"; otherwise 6 is
        // used.
        if ("true".equals(audioManager.getProperty("android.media.property.SUPPORT_AUDIO_SOURCE_UNPROCESSED"))) {
            source = 9;
        }
        this.audioSource = source;
        // Three tenths of a second of frames: 13230 at 44100 Hz and 14400 at 48000 Hz.
        this.chunkFrames = this.sampleRate * 3 / 10;
    }

    public final void start() throws IOException {
        int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, 16, 2);
        if (minBufferSize <= 0) {
            StringBuilder message = new StringBuilder("the microphone cannot record at ");
            throw new IOException(Checks2.appendTo(this.sampleRate, "", message));
        }
        // The buffer is at least sampleRate / 5 * 2 bytes, which is 17640 at 44100 Hz, or the
        // platform minimum if that is larger.
        AudioRecord audioRecord = new AudioRecord(this.audioSource, this.sampleRate, 16, 2, Math.max(minBufferSize, this.sampleRate / 5 * 2));
        // In any state other than 1, the recorder is released before throwing.
        if (audioRecord.getState() != 1) {
            audioRecord.release();
            throw new IOException("the microphone is not available");
        }
        RandomAccessFile file;
        try {
            file = new RandomAccessFile(this.outputFile, "rw");
            file.setLength(0L);
            // room for the WAV header, written when recording ends
            file.write(new byte[44]);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        this.recorder = audioRecord;
        audioRecord.startRecording();
        this.startTimeNanos = System.nanoTime();
        // If recording has not reached state 3 right after startRecording, the recorder is
        // released, the field is cleared and the file is closed.
        if (audioRecord.getRecordingState() != 3) {
            audioRecord.release();
            this.recorder = null;
            file.close();
            throw new IOException("the microphone is in use");
        }
        this.recordThread = new Thread(new DispatchTask(this, audioRecord, file, (byte) 22), "take-recorder");
        this.recordThread.start();
    }

    public final long stop() throws IOException {
        // Raised before the join; the flag is volatile, so the recording thread sees it without
        // locking.
        this.stopRequested = true;
        Thread thread = this.recordThread;
        if (thread != null) {
            boolean interrupted = false;
            // Keeps joining until the thread has ended even when interrupted, then restores the
            // interrupt flag for the caller.
            while (thread.isAlive()) {
                try {
                    thread.join();
                } catch (InterruptedException interruptedException) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        IOException error = this.error;
        // A stored error is thrown only when nothing was written or keepPartial is set; otherwise
        // the byte count is returned despite it.
        if (error != null && (this.bytesWritten == 0L || this.keepPartial)) {
            throw error;
        }
        return this.bytesWritten;
    }

    /**
     * Writes a mono 16-bit PCM header at offset 0 from the sample count: 44100 samples give 88200
     * data bytes and a RIFF size of 88236, and the file position ends at 44.
     */
    public final void writeWavHeader(RandomAccessFile randomAccessFile, long samples) throws IOException {
        long dataBytes = samples * 2L;
        ByteBuffer byteBuffer = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put("RIFF".getBytes()).putInt((int)(36L + dataBytes)).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16).putShort((short)1).putShort((short)1).putInt(this.sampleRate).putInt(this.sampleRate * 2).putShort((short)2).putShort((short)16).put("data".getBytes()).putInt((int)dataBytes);
        randomAccessFile.seek(0L);
        randomAccessFile.write(byteBuffer.array());
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
