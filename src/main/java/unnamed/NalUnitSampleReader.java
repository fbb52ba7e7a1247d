/*
 * Tracks one frame of a NAL unit stream and writes its sample metadata to the output channel.
 * consumeData finds the header byte that follows a frame start, possibly across several chunks,
 * and sets randomAccess from it. writeSample then emits metadata using frameTimeUs and that flag.
 */
package unnamed;

public final class NalUnitSampleReader {
    public final RenderChannel output;
    public boolean hasOutputFormat;
    public boolean randomAccess;
    public long lastTimeUs;
    public long frameTimeUs;
    public int nalUnitType;
    public int payloadStart;
    public boolean searchingForFrameStart;

    public NalUnitSampleReader(RenderChannel output) {
        this.output = output;
    }

    public final void consumeData(byte[] ucharArray, int offset, int limit) {
        if (this.searchingForFrameStart) {
            // payloadStart counts bytes already passed in earlier chunks. For example, offset 10
            // and limit 11 give 11, which is not below the limit, so payloadStart becomes 1; a
            // next chunk starting at offset 0 then reads index 0.
            int headerOffset = offset + 1 - payloadStart;
            if (headerOffset < limit) {
                // Marks random access when the top two bits of that byte are both zero.
                this.randomAccess = ((ucharArray[headerOffset] & 192) >> 6) == 0;
                this.searchingForFrameStart = false;
                return;
            }
            payloadStart = limit - offset + payloadStart;
        }
    }

    public final void writeSample(int size, long lastReceivedTimeUs, boolean formatReady) {
        // frameTimeUs must differ from Long.MIN_VALUE + 1 before any sample is written, or
        // checkState fails.
        Validation.checkState(this.frameTimeUs != -9223372036854775807L);

        if (this.nalUnitType == 182 && formatReady && this.hasOutputFormat) {
            // Time since the last recorded receive time, narrowed to int in the call below.
            long timeUs = lastReceivedTimeUs - lastTimeUs;
            output.sampleMetadata(frameTimeUs, this.randomAccess ? 1 : 0, (int) timeUs, size, null);
        }
        // Type 179 leaves lastTimeUs as it was.
        if (nalUnitType != 179) {
            lastTimeUs = lastReceivedTimeUs;
        }
    }
}
