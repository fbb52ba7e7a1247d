package unnamed;

/**
 * A sound file opened for editing: where it lives, its byte size and modification time (which
 * together identify the version), its length, its display label and its stream format.
 */
public final class AudioFile {
    public final String path;
    public final long size;
    public final long mtime;
    public final long durationUs;
    public final String label;
    public final AudioFormat2 format;

    public AudioFile(String path, long size, long mtime, long durationUs, String label, AudioFormat2 format) {
        this.path = path;
        this.size = size;
        this.mtime = mtime;
        this.durationUs = durationUs;
        this.label = label;
        this.format = format;
    }
}
