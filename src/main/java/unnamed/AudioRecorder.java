package unnamed;

import java.io.File;

/**
 * The recorder's state shared with its AudioRecorderThread: running while the thread records,
 * recording until stop is asked, clipValuesX while paused (samples are read and dropped), and the
 * task to run on the main thread once the thread has finished the file. containerView is the lock.
 */
public final class AudioRecorder {
    public static final int SAMPLE_RATE = 44100;

    public final Object containerView = new Object();
    public final AudioEditorState owner;
    public final File file;
    public boolean running;
    public volatile boolean recording;
    public volatile boolean clipValuesX;
    public Runnable pendingStop;

    public AudioRecorder(AudioEditorState owner, File file) {
        this.owner = owner;
        this.file = file;
    }
}
