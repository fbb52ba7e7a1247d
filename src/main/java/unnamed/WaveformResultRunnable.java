package unnamed;

/**
 * On the decoder's thread: a decoded chunk of 16384 samples (its low and high values, count of
 * them read) is kept by the decoder; a failed chunk is dropped.
 */
public final class WaveformResultRunnable implements Runnable {
    public final AudioDecoder decoder;
    public final Long chunk;
    public final boolean ok;
    public final float[] low;
    public final float[] high;
    public final int count;

    public WaveformResultRunnable(AudioDecoder decoder, Long chunk, boolean ok, float[] low, float[] high, int count) {
        this.decoder = decoder;
        this.chunk = chunk;
        this.ok = ok;
        this.low = low;
        this.high = high;
        this.count = count;
    }

    @Override
    public void run() {
        if (!ok) {
            return;
        }
        SensorSample sample = new SensorSample();
        sample.startTime = chunk * 16384L;
        sample.endTime = sample.startTime + count;
        sample.values = low;
        sample.extraValues = high;
        sample.bufferSize = count;
        decoder.decodedChunks.put(chunk, sample);
    }
}
