/*
 * Feeds raw WAV audio into a RenderChannel as timed samples. The constructor checks that blockSize
 * equals one frame (bits per sample × channels / 8) and builds the Format. startTrack publishes a
 * SeekTable and configures the channel, consumeSamples buffers bytes and emits whole frames, and
 * seek restarts the timestamps.
 */
package unnamed;

import java.io.IOException;
import java.math.RoundingMode;

public final class WavTrackSink implements TrackSink {
    public final int bufferSize;
    public final RenderChannel sampleWriter;
    public final Format format;
    public final WavConfig config;
    public final ExtractorOutput output;
    public long framesWritten;
    public int pendingBytes;
    public long startTimeUs;

    public WavTrackSink(ExtractorOutput extractorOutput, RenderChannel sampleWriter, WavConfig wavInfo,
            String fileName, int i) throws WavFormatException {
        this.output = extractorOutput;
        this.sampleWriter = sampleWriter;
        this.config = wavInfo;
        int channels = wavInfo.numChannels;
        int sampleRate = wavInfo.sampleRate;
        int bitsPerSample = wavInfo.bitsPerSample * channels;
        int bytesPerSample = bitsPerSample / 8;
        if (wavInfo.blockSize != bytesPerSample) {
            int bytesPerSampleLength = String.valueOf(bytesPerSample).length();
            int blockAlignLength = String.valueOf(wavInfo.blockSize).length();
            throw WavFormatException.create((Throwable) null, MessageText.join(new StringBuilder(bytesPerSampleLength + 28 + blockAlignLength), "Expected block size: ", bytesPerSample, "; got: ", wavInfo.blockSize));
        }
        // For example, 16-bit stereo at 44100 Hz gives 4-byte frames, 176400 bytes and 1411200
        // bits per second, and a 17640-byte buffer, one tenth of a second. The frame-size floor
        // keeps very low rates from getting a buffer smaller than one frame.
        int bytesPerSecond = sampleRate * bytesPerSample;
        int bitsPerSecond = bytesPerSecond * 8;
        this.bufferSize = Math.max(bytesPerSample, bytesPerSecond / 10);
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.setMimeType("audio/wav");
        formatBuilder.setLanguage(fileName);
        formatBuilder.averageBitrate = bitsPerSecond;
        formatBuilder.peakBitrate = bitsPerSecond;
        formatBuilder.maxInputSize = this.bufferSize;
        formatBuilder.channelCount = channels;
        formatBuilder.encodingBits = wavInfo.sampleFormat != 0 ? wavInfo.sampleFormat << 2 : -1;
        formatBuilder.sampleRate = sampleRate;
        formatBuilder.trackIndex = i;
        this.format = new Format(formatBuilder);
    }

    @Override
    public final boolean consumeSamples(ByteSource byteSource, long bytesLeft) throws IOException {
        // Reads until the input is used up or the buffer is full. A read of -1 ends the input by
        // zeroing bytesLeft, which makes the method return true.
        while (bytesLeft > 0 && this.pendingBytes < this.bufferSize) {
            int min = (int) Math.min(this.bufferSize - this.pendingBytes, bytesLeft);
            int read = this.sampleWriter.read(byteSource, min, true);
            if (read == -1) {
                bytesLeft = 0;
            } else {
                this.pendingBytes = read + this.pendingBytes;
                bytesLeft -= (long) read;
            }
        }
        long timeUs;
        // Only whole frames are sent. A partial frame stays pending for the next call, and
        // sendSample's fourth argument is the count of those leftover bytes.
        int i = this.pendingBytes / this.config.blockSize;
        if (i > 0) {
            // Time comes from the frames sent since the last seek, rounded down; after 44100
            // frames at 44100 Hz it is startTimeUs + 1000000.
            timeUs = this.startTimeUs + MathUtil.multiplyDivide(this.framesWritten, 1000000, (long) this.config.sampleRate, RoundingMode.DOWN);
            this.sampleWriter.sendSample(timeUs, 1, i * this.config.blockSize, this.pendingBytes - (i * this.config.blockSize), null);
            this.framesWritten += (long) i;
            this.pendingBytes -= i * this.config.blockSize;
        }
        return bytesLeft <= 0;
    }

    @Override
    public final void startTrack(int i, long length) {
        this.output.publish(new SeekTable(this.config, 1, i, length));
        this.sampleWriter.configure(this.format);
    }

    @Override
    public final void seek(long timeUs) {
        // Drops buffered bytes and restarts the frame count, so the next timestamps start from
        // timeUs.
        this.startTimeUs = timeUs;
        this.pendingBytes = 0;
        this.framesWritten = 0;
    }
}
