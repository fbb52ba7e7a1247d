/*
 * Opens a peak file read-only through a memory map and checks its header and level table once. It
 * then answers min, max and rms queries over sample ranges. The header holds the magic, the
 * version at 4, channels at 8, sample rate at 12, sample count at 16 and level count at 24, then
 * per-level bin sizes from 28, bin counts from 40 and byte offsets from 64. The pyramid's own
 * methods read the map by absolute index, while a Reader copies chunks of bins into a cache and
 * folds them into pixel columns or spans. Both combine bins the same way: they take the lowest min
 * and highest max and average squared rms weighted by the samples each bin covers.
 */
package com.admob.ads.editor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import unnamed.Log2;

/** Waveform peaks of one source at three resolutions, read from a memory-mapped
 * {@code .ffpk} file built by {@link PeakBuild}.
 *
 * <p>A bin holds three little-endian shorts per channel: min and max (signed) and
 * rms (unsigned).</p>
 *
 * <p><b>Damaged files fail at open,</b> not per read: the header and every level's
 * bin count and extent are checked against the file when it is opened.</p> */
public final class PeakPyramid implements unnamed.WaveformData {

    /**
     * Any other version makes open throw.
     */
    private static final int VERSION = 1;
    /** Bytes per channel in a bin: the min, max and rms shorts. */
    private static final int BIN_BYTES_PER_CHANNEL = 6;

    /**
     * Every level's data must start at or after this offset.
     */
    private static final int HEADER_BYTES = 128;
    /** Resolutions in every pyramid. */
    private static final int LEVELS = 3;

    /**
     * All absolute reads go through this mapping, which stays valid after open closes the file and
     * channel.
     */
    private final MappedByteBuffer map;
    private final int channels;
    private final int sampleRate;
    private final long samples;
    /**
     * Samples summarized per bin, per level. Alongside it, bins holds the bin count covering all
     * samples.
     */
    private final int[] binSamples = new int[LEVELS];
    private final long[] bins = new long[LEVELS];
    /** Byte offset of each level's first bin. */
    private final long[] offsets = new long[LEVELS];

    private PeakPyramid(MappedByteBuffer map) throws IOException {
        this.map = map;
        // Set before the header reads, which are all little-endian.
        map.order(ByteOrder.LITTLE_ENDIAN);
        if (map.capacity() < HEADER_BYTES
                || map.get(0) != 'F' || map.get(1) != 'F' || map.get(2) != 'P' || map.get(3) != 'K')
            throw bad("not a peak pyramid");
        int version = map.getInt(4);
        if (version != VERSION) throw new IOException("peak pyramid version " + version);
        channels = map.getInt(8);
        sampleRate = map.getInt(12);
        samples = map.getLong(16);
        int levels = map.getInt(24);
        // Only mono or stereo is accepted: a channel count that is neither 1 nor 2 fails, as do a
        // non-positive rate, a negative count or any level count other than three.
        if (channels != 1 && channels != 2 || sampleRate <= 0 || samples < 0 || levels != LEVELS)
            throw bad("damaged peak pyramid");
        for (int level = 0; level < LEVELS; level++) {
            binSamples[level] = map.getInt(28 + 4 * level);
            bins[level] = map.getLong(40 + 8 * level);
            offsets[level] = map.getLong(64 + 8 * level);
            // The bin count must cover the samples exactly, and the level's bins
            // must lie between the header and the end of the file.
            long expected = binSamples[level] > 0
                    ? (samples + binSamples[level] - 1) / binSamples[level] : -1;
            // For example, 1000 samples in 256-sample bins need (1000+255)/256 = 4 bins. The
            // extent check multiplies in long, so a large bin count cannot wrap around int.
            if (binSamples[level] <= 0 || bins[level] != expected
                    || offsets[level] < HEADER_BYTES
                    || offsets[level] + bins[level] * channels * (long) BIN_BYTES_PER_CHANNEL
                            > map.capacity())
                throw bad("damaged peak pyramid (level " + level + ")");
        }
    }

    /** Peaks over the samples {@code [fromFrame, toFrame)} of one channel at
     * {@code level}: min, max and rms into {@code out}.
     * @return false on an empty span (out untouched).
     *
     * <p>For many reads in a row, a {@link Reader} is cheaper.</p> */
    public boolean span(int level, int channel, long fromFrame, long toFrame, float[] out) {
        // The range is clipped to [0, samples), so [-50, 100) reads as [0, 100).
        long from = Math.max(0, fromFrame);
        long to = Math.min(samples, toFrame);
        if (to <= from) return false;
        int binSize = binSamples[level];
        // first and last are the bins holding the first and last sample. A partly covered edge bin
        // still contributes its whole min and max.
        long first = from / binSize;
        long last = (to - 1) / binSize;
        float lo = Float.POSITIVE_INFINITY, hi = Float.NEGATIVE_INFINITY;
        double energy = 0;
        long counted = 0;
        for (long at = first; at <= last; at++) {
            lo = Math.min(lo, min(level, at, channel));
            hi = Math.max(hi, max(level, at, channel));
            // The number of samples this bin covers. Only the last bin can be short: 1000 samples
            // in 256-sample bins leave 232 in bin 3.
            long inBin = Math.min(samples, (at + 1) * binSize) - at * binSize;
            double r = rms(level, at, channel);
            energy += r * r * inBin;     // each bin's rms weighted by the samples it covers
            counted += inBin;
        }
        out[0] = lo;
        out[1] = hi;
        // counted is positive here, because an empty range returned earlier.
        out[2] = (float) Math.sqrt(energy / counted);
        return true;
    }

    /** The highest level whose bins hold at most {@code samplesPerColumn} samples, or
     * -1 when none does. */
    public int levelFor(double samplesPerColumn) {
        // The first match scanning down from level LEVELS-1 is returned. With bin sizes 64, 1024
        // and 16384 and 2000 samples per column, this gives level 1.
        for (int level = LEVELS - 1; level >= 0; level--)
            if (binSamples[level] <= samplesPerColumn) return level;
        return -1;
    }

    /** A new {@link Reader} of this pyramid. */
    public Reader reader() {
        // Each reader has its own cache and buffer position, so readers do not disturb one
        // another.
        return new Reader(this);
    }

    /** Reads the bins in chunks kept in a small LRU cache, off a cursor of its own.
     *
     * <p><b>Not thread-safe:</b> each thread takes its own reader.</p> */
    public static final class Reader {
        private final PeakPyramid pyramid;

        private Reader(PeakPyramid pyramid) {
            this.pyramid = pyramid;
            // duplicate gives this reader its own position over the shared mapping. A duplicate
            // does not inherit byte order, so little-endian is set again before taking the short
            // view.
            shorts = pyramid.map.duplicate()
                    .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            // -1 marks empty slots, since real keys from valid levels and chunks are never
            // negative.
            Arrays.fill(keys, -1L);
        }

        /** Peaks of {@code captureCount} pixel columns starting at column
         * {@code captureFirst}: a column's edges are
         * {@code floor(column * samplesPerPixel + loadedOriginAtFirst)}, clipped to
         * {@code [sampleBase, sampleEnd)}. A negative {@code channel} folds both
         * channels of a stereo source. Empty columns carry NaN. */
        public void columns(int level, int channel, double loadedOriginAtFirst, double samplesPerPixel,
                           long captureFirst, int captureCount,
                           long sampleBase, long sampleEnd,
                           float[] outMin, float[] outMax, float[] outRms) {
            long end = Math.min(pyramid.samples, sampleEnd);
            long start = Math.max(0, sampleBase);
            int binSize = pyramid.binSamples[level];
            int stride = pyramid.channels * 3;     // shorts per bin
            // Folding needs a second channel. On a mono source, a negative channel reads channel
            // 0.
            boolean bothChannels = channel < 0 && pyramid.channels == 2;
            // The channel's first short within a bin: 0 for channel 0 or folding, 3 for channel 1.
            int offset = channel < 0 ? 0 : Math.min(channel, pyramid.channels - 1) * 3;
            double origin = loadedOriginAtFirst;
            // Edges come from absolute column numbers each time, so rounding never accumulates,
            // and each column starts where the previous one ended. With 2.5 samples per pixel and
            // origin 0, the columns are [0,2), [2,5) and [5,7).
            long firstEdge = (long) Math.floor(captureFirst * samplesPerPixel + origin);
            for (int column = 0; column < captureCount; column++) {
                long leftEdge = firstEdge;
                long rightEdge = (long) Math.floor((captureFirst + column + 1)
                        * samplesPerPixel + origin);
                firstEdge = rightEdge;
                // A column narrower than one sample still covers one. At 0.4 samples per pixel,
                // columns 0 and 1 both get [0,1).
                if (rightEdge <= leftEdge) rightEdge = leftEdge + 1;
                long spanFrom = Math.max(leftEdge, start);
                long spanTo = Math.min(rightEdge, end);
                // Columns wholly outside [sampleBase, sampleEnd), or outside the source, get NaN.
                if (spanTo <= spanFrom) {
                    outMin[column] = outMax[column] = outRms[column] = Float.NaN;
                    continue;
                }
                long first = spanFrom / binSize;
                long last = (spanTo - 1) / binSize;
                float lo = Float.POSITIVE_INFINITY, hi = Float.NEGATIVE_INFINITY;
                double energy = 0;
                long counted = 0;
                for (long at = first; at <= last; at++) {
                    short[] chunk = chunkOf(level, at);
                    // The short index of this bin's channel record inside its chunk.
                    int value = (int) (at % CHUNK_BINS) * stride + offset;
                    // Weighted up to end, so a bin cut by sampleEnd counts only its samples before
                    // that point.
                    long inBin = Math.min(end, (at + 1) * binSize) - at * binSize;
                    float binMin = chunk[value] / 32767f;
                    if (binMin < lo) lo = binMin;
                    float binMax = chunk[value + 1] / 32767f;
                    if (binMax > hi) hi = binMax;
                    float binRms = (chunk[value + 2] & 0xffff) / 65535f;
                    // Stereo bins store the second channel's min, max and rms right after the
                    // first channel's, at +3 to +5.
                    if (bothChannels) {
                        float otherMin = chunk[value + 3] / 32767f;
                        if (otherMin < lo) lo = otherMin;
                        float otherMax = chunk[value + 4] / 32767f;
                        if (otherMax > hi) hi = otherMax;
                        float otherRms = (chunk[value + 5] & 0xffff) / 65535f;
                        // Averaging the two channels' mean squares makes the folded rms the rms of
                        // both channels taken together.
                        energy += (binRms * (double) binRms + otherRms * (double) otherRms)
                                * 0.5 * inBin;
                    } else {
                        energy += binRms * (double) binRms * inBin;
                    }
                    counted += inBin;
                }
                outMin[column] = lo;
                outMax[column] = hi;
                outRms[column] = (float) Math.sqrt(energy / counted);
            }
        }

        /** {@link #columns(int, int, double, double, long, int, long, long, float[], float[], float[])}
         * from column 0. */
        public void columns(int level, int channel, double loadedOriginAtFirst, double samplesPerPixel,
                            int captureCount, long sampleBase, long sampleEnd,
                            float[] outMin, float[] outMax, float[] outRms) {
            // Starts at column 0, so the first left edge is floor(loadedOriginAtFirst).
            columns(level, channel, loadedOriginAtFirst, samplesPerPixel, 0L, captureCount,
                    sampleBase, sampleEnd, outMin, outMax, outRms);
        }

        /** A view of the mapping with a position of its own. */
        private final ShortBuffer shorts;

        // Bins are read whole in chunks of CHUNK_BINS bins, and the last CHUNKS
        // chunks read are kept in a small LRU cache.

        private static final int CHUNK_BINS = 1024;
        /**
         * 48 chunks of 1024 bins. A stereo chunk is 6144 shorts, 12288 bytes, so a full stereo
         * cache holds 589,824 bytes.
         */
        private static final int CHUNKS = 48;
        private final long[] keys = new long[CHUNKS];
        private final short[][] data = new short[CHUNKS][];
        /**
         * The clock value at each slot's last use; the smallest marks the slot to evict.
         */
        private final long[] used = new long[CHUNKS];
        private long clock;
        private long lastKey = -1;               // level << 56 | chunk index of the last chunk returned
        private short[] last;                    // that chunk's data

        /** The pyramid this reader reads. */
        public PeakPyramid pyramid() {
            return pyramid;
        }

        /** Peaks over {@code [fromFrame, toFrame)} of one channel at {@code level}:
         * min, max and rms into {@code out}.
         * @return false on an empty span (out untouched). */
        public boolean span(int level, int channel, long fromFrame, long toFrame, float[] out) {
            long end = Math.min(pyramid.samples, toFrame);
            long from = Math.max(0, fromFrame);
            if (end <= from) return false;
            int binSize = pyramid.binSamples[level];
            int stride = pyramid.channels * 3;     // shorts per bin
            // A channel beyond the source's count reads the last one, so channel 1 on a mono file
            // reads channel 0.
            int offset = Math.min(channel, pyramid.channels - 1) * 3;
            long first = from / binSize;
            long last = (end - 1) / binSize;
            float lo = Float.POSITIVE_INFINITY, hi = Float.NEGATIVE_INFINITY;
            double energy = 0;
            long counted = 0;
            for (long at = first; at <= last; at++) {
                short[] chunk = chunkOf(level, at);
                int value = (int) (at % CHUNK_BINS) * stride + offset;
                lo = Math.min(lo, chunk[value] / 32767f);
                hi = Math.max(hi, chunk[value + 1] / 32767f);
                long inBin = Math.min(pyramid.samples, (at + 1) * binSize) - at * binSize;
                // Each bin's rms squared, weighted by the samples it covers.
                energy += (chunk[value + 2] & 0xffff) / 65535f * (double) ((chunk[value + 2] & 0xffff) / 65535f) * inBin;
                counted += inBin;
            }
            out[0] = lo;
            out[1] = hi;
            out[2] = (float) Math.sqrt(energy / counted);
            return true;
        }

        private short[] chunkOf(int level, long atBin) {
            long chunkIndex = atBin / CHUNK_BINS;
            // The level sits in the top byte, which keeps keys of different levels apart for chunk
            // indices below 2^56.
            long key = ((long) level << 56) | chunkIndex;
            // Repeated reads within the same chunk skip the slot search.
            if (key == lastKey) return last;
            int slot = -1;
            for (int live = 0; live < CHUNKS; live++)
                if (keys[live] == key) {
                    slot = live;
                    break;
                }
            if (slot < 0) {
                // Not cached: read it into the least recently used slot.
                int victim = 0;
                // Empty slots keep used at 0, so they are filled before any live chunk is evicted.
                for (int live = 1; live < CHUNKS; live++)
                    if (used[live] < used[victim]) victim = live;
                long firstBin = chunkIndex * CHUNK_BINS;
                int stride = pyramid.channels * BIN_BYTES_PER_CHANNEL;
                // The last chunk of a level may hold fewer than 1024 bins, and only that many are
                // copied.
                int bins = (int) Math.min(CHUNK_BINS, pyramid.bins[level] - firstBin);
                if (data[victim] == null)
                    data[victim] = new short[CHUNK_BINS * pyramid.channels * 3];
                ((Buffer) shorts).position((int) (pyramid.offsets[level] / 2 + firstBin * stride / 2));
                // The position set above counts shorts, so byte offsets are halved. With the level
                // at byte 128 and first bin 1024 of a stereo file at 12 bytes per bin, reading
                // starts at short 64 + 6144.
                shorts.get(data[victim], 0, bins * stride / 2);
                keys[victim] = key;
                slot = victim;
            }
            // Every hit or load advances the clock, making this slot the most recently used.
            used[slot] = ++clock;
            lastKey = key;
            return last = data[slot];
        }
    }

    public int levels() {
        return LEVELS;
    }

    public int channels() {
        return channels;
    }

    public int sampleRate() {
        return sampleRate;
    }

    public long samples() {
        return samples;
    }

    public int binSamples(int level) {
        return binSamples[level];
    }

    public long bins(int level) {
        return bins[level];
    }

    /**
     * The signed min short scaled by 32767, so full scale reads as 1 and -32768 reads slightly
     * below -1.
     */
    public float min(int level, long atBin, int channel) {
        return map.getShort(at(level, atBin, channel)) / 32767f;
    }

    public float max(int level, long atBin, int channel) {
        return map.getShort(at(level, atBin, channel) + 2) / 32767f;
    }

    /** rms normalized to [0, 1], stored unsigned. */
    public float rms(int level, long atBin, int channel) {
        return (map.getShort(at(level, atBin, channel) + 4) & 0xffff) / 65535f;
    }

    private int at(int level, long atBin, int channel) {
        // The byte index of a bin's channel record. For stereo, bin 10, channel 1 and level offset
        // 128, it is 128 + (20+1)*6 = 254. It is cast to int because the mapping's absolute
        // getters take an int index.
        return (int) (offsets[level] + (atBin * channels + Math.min(channel, channels - 1)) * (long) BIN_BYTES_PER_CHANNEL);
    }

    /** Opens and validates the pyramid in {@code file}. */
    public static PeakPyramid open(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             FileChannel channel = in.getChannel()) {
            // Maps the whole file. The mapping outlives the channel that try-with-resources
            // closes.
            return new PeakPyramid(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
        }
    }

    /** Reports a damaged file through {@link Log2#fail}, which does not return; the
     * null only lets callers write {@code throw bad(...)}. */
    private static IOException bad(String reason) {
        Log2.fail(reason);
        return null;
    }
}
