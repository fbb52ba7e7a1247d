package unnamed;

/**
 * What a project knows of one source: its content fingerprint, byte size, length, sample rate,
 * channels and codec, and for a recorded take the latency it was recorded with and the correction
 * applied for it.
 */
public final class AudioFormat2 {
    public final String fingerprint;
    public final long size;
    public final long durationUs;
    public final int sampleRate;
    public final int channels;
    public final String codec;
    public final String latency;
    public final long correctionUs;

    public AudioFormat2(String fingerprint, long size, long durationUs, int sampleRate, int channels,
                        String codec, String latency, long correctionUs) {
        this.fingerprint = fingerprint;
        this.size = size;
        this.durationUs = durationUs;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.codec = codec;
        this.latency = latency;
        this.correctionUs = correctionUs;
    }
}
