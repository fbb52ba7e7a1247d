/*
 * Seek index for fixed-size audio blocks. It maps times to byte positions using a starting offset
 * and the header's block size and frame rate.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTable implements SeekIndex {
    public final AudioFrameHeader header;
    public final int channels;
    public final long firstFrame;
    public final long frameCount;
    public final long durationUs;

    public SeekTable(AudioFrameHeader audioFrameHeader, int i, long j, long j2) {
        this.header = audioFrameHeader;
        this.channels = i;
        this.firstFrame = j;
        // Counts whole blocks between the two byte positions. Integer division drops a trailing
        // partial block.
        this.frameCount = (j2 - j) / audioFrameHeader.blockSize;
        this.durationUs = framesToUs(this.frameCount);
    }

    public final long framesToUs(long j) {
        // Time is frames × channels × 1,000,000 / frameRate, rounded down. For example, 10 frames,
        // 2 channels and rate 44100 give 453.
        return MediaMath.scale(j * this.channels, 1000000L, this.header.frameRate, RoundingMode.DOWN);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long j) {
        AudioFrameHeader audioFrameHeader = this.header;
        // Inverse of framesToUs, clamped to [0, frameCount - 1]. With no blocks the upper bound is
        // -1, and max with 0 still yields block 0.
        long j2 = (audioFrameHeader.frameRate * j) / (this.channels * 1000000L);
        long max = Math.max(0L, Math.min(j2, this.frameCount - 1));
        long j3 = audioFrameHeader.blockSize;
        long framesToUs = framesToUs(max);
        long j4 = this.firstFrame;
        PlaybackPosition PlaybackPosition = new PlaybackPosition(framesToUs, (max * j3) + j4);
        // When the chosen block starts before the requested time and is not the last one, the next
        // block becomes the second point, so the target lies between the two. Otherwise both
        // points are the same.
        if (framesToUs < j && max != this.frameCount - 1) {
            long j5 = max + 1;
            return new SeekPointPair(PlaybackPosition, new PlaybackPosition(framesToUs(j5), (j5 * j3) + j4));
        }
        return new SeekPointPair(PlaybackPosition, PlaybackPosition);
    }
}
