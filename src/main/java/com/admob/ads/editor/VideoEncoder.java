/*
 * Drives an H.264 encoder that takes its frames through an input Surface. open creates one codec
 * and tries each candidate size against each profile format until configure, createInputSurface
 * and start all succeed, resetting the codec after every refusal. The caller then draws into
 * inputSurface, calls startDraining once so a separate thread polls the output and feeds the Sink,
 * and calls signalEndOfInputStream when it is done. release stops that thread before releasing the
 * codec and the surface. The drain thread and release both end in releaseCodec, which is
 * synchronized and runs only once.
 */
package com.admob.ads.editor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Process;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.BandUtils;

/**
 * A thin wrapper over the platform {@code video/avc} encoder in surface-input mode. Frames
 * are rendered to this encoder's input [Surface], and the encoded packets are drained on a
 * dedicated thread and handed to a [Sink].
 *
 * <p>Some H.264 encoders only accept certain dimensions. [open] tries the picture's own
 * size first and steps down through {@link #candidateSizes} only when the codec refuses.
 */
final class VideoEncoder
{
    /** Receives the encoded stream. [onConfig] carries the concatenated csd-0 ++ csd-1. */
    public interface Sink {

        /**
         * Called on the drain thread each time the codec reports a new output format. The buffer's
         * position is left at its end, so read it by offset and size.
         */
        void onConfig(ByteBuffer annexB, int offset, int size);
        /**
         * Reports one of two things. Either the codec-config data is missing, and draining
         * continues, or the codec failed, and the codec is already released and no more callbacks
         * follow.
         */
        void onError(String message);
        /**
         * The buffer is the codec's own output buffer and goes back to the codec as soon as this
         * returns, so its bytes must be used or copied during the call. keyframe mirrors the
         * sync-frame flag.
         */
        void onPacket(ByteBuffer avcc, int offset, int size, long ptsUs, boolean keyframe);
        /**
         * The last callback of a normal run, sent once the end-of-stream flag comes out of the
         * codec. The codec is left open for release.
         */
        void onEndOfStream();
    }

    /**
     * Each output poll blocks for at most 10 ms, which bounds how long the drain thread takes to
     * notice stopRequested.
     */
    private static final long DRAIN_TIMEOUT_US = 10_000L;
    /**
     * Asks for a sync frame about once a second.
     */
    private static final int I_FRAME_INTERVAL_SECONDS = 1;
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final String TAG = "VideoEncoder";

    /** The configured input size (may be smaller than the requested one). */
    private final int height;
    /**
     * Set only under the releaseCodec lock, so stop and release run at most once, whichever thread
     * gets there first.
     */
    private boolean codecReleased;
    private final MediaCodec codec;
    private final Surface inputSurface;
    private final int width;
    /**
     * Volatile so that release, on another thread, sees the thread started by startDraining.
     */
    private volatile Thread drainThread;
    /**
     * Set by release and checked at the top of every drain pass.
     */
    private volatile boolean stopRequested;


    private VideoEncoder(MediaCodec codec, Surface inputSurface, int width, int height)
    {
        this.codec = codec;
        this.inputSurface = inputSurface;
        this.width = width;
        this.height = height;
    }


    private static void addIfNew(List<Size> out, Size size)
    {
        // Drops sizes that alignment flooring pushed to zero, such as a width of 1 with an
        // alignment of 2. Also drops duplicates, so each size is tried only once.
        if (size.getWidth() > 0 && size.getHeight() > 0 && !out.contains(size))
            out.add(size);
    }


    private static MediaFormat baseFormat(int width, int height, float frameRate, int bitRate)
    {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities
                .COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // The frame-rate key is an integer. For example, 29.97 rounds to 30, while anything under
        // 0.5 would round to 0, so the value is held at 1.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.max(1, Math.round(frameRate)));
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SECONDS);

        format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
        format.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_LIMITED);
        format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
        return format;
    }


    /**
     * The sizes worth requesting, most preferred first: the picture's own size, then a
     * codec-alignment-conforming variant, then the 720 and 480 bands.
     */
    public static List<Size> candidateSizes(MediaCodec codec, int width, int height)
    {
        List<Size> out = new ArrayList<>();
        // The requested size always comes first and skips the zero check in addIfNew.
        out.add(new Size(width, height));

        MediaCodecInfo.VideoCapabilities caps = codec.getCodecInfo()
                .getCapabilitiesForType(MIME).getVideoCapabilities();
        if (caps == null) {
            // No declared capabilities: only the requested size is offered.
            return out;
        }

        // Alignment is at least 2, so every floored size stays even even when the codec reports 1.
        int widthAlignment = Math.max(2, caps.getWidthAlignment());
        int heightAlignment = Math.max(2, caps.getHeightAlignment());

        // The picture's own size, floored to the codec's alignment.
        addIfNew(out, new Size((width / widthAlignment) * widthAlignment,
                (height / heightAlignment) * heightAlignment));

        // Then the classic bands at the same aspect ratio, largest first.
        for (int band : new int[]{
                720, 480
        }) {
            // Example with alignment 16 and a 1280x960 request. The floored size equals the
            // request and is dropped. The 720 band scales by 0.75 to 960x720 and the 480 band by
            // 0.5 to 640x480, giving 1280x960, 960x720, 640x480.
            int shorter = Math.min(width, height);
            // A band is only used to scale down. A 1280x720 request skips the 720 band, and a
            // picture whose shorter side is at most 480 gets no band sizes.
            if (shorter <= band)
                continue;
            double scale = (double) band / shorter;
            // Both sides are truncated and then floored to the alignment, so the aspect ratio is
            // kept only approximately.
            int w = (int) (width * scale);
            int h = (int) (height * scale);
            addIfNew(out, new Size((w / widthAlignment) * widthAlignment, (h / heightAlignment) *
                    heightAlignment));
        }

        return out;
    }


    /**
     * Hands out [Sink.onConfig]'s buffer. The encoder's {@code csd-0} (SPS) and
     * {@code csd-1} (PPS) are concatenated into one Annex-B config.
     */
    private static void deliverConfig(MediaFormat format, Sink sink)
    {
        ByteBuffer sps = format.getByteBuffer("csd-0");
        ByteBuffer pps = format.getByteBuffer("csd-1");
        // Without both parameter sets no config is sent. The error is reported, but drain keeps
        // running.
        if (sps == null || pps == null) {
            sink.onError("encoder output format has no csd-0/csd-1");
            return;
        }
        int spsSize = sps.remaining();
        // A direct buffer sized for exactly the remaining bytes of both sets, SPS first and then
        // PPS.
        ByteBuffer annexB = ByteBuffer.allocateDirect(spsSize + pps.remaining());
        // duplicate shares the bytes but has its own position, so copying leaves the output
        // format's buffers unchanged.
        annexB.put(sps.duplicate());
        annexB.put(pps.duplicate());
        // annexB is not flipped and its position sits at the end, so the range is passed as offset
        // 0 and size equal to capacity.
        sink.onConfig(annexB, 0, annexB.capacity());
    }


    private void drain(Sink sink)
    {
        Process.setThreadPriority(1);
        // One BufferInfo is reused for every dequeue. Its fields describe only the buffer just
        // returned.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            try {
                if (stopRequested)
                    return;

                // Returns an output buffer index, or a negative info code when the timeout passes
                // or the output changes.
                int index = codec.dequeueOutputBuffer(info, DRAIN_TIMEOUT_US);
                // A format change carries the csd buffers, so each one produces a fresh onConfig.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    deliverConfig(codec.getOutputFormat(), sink);
                    continue;
                }
                // Other negative codes, such as a timeout, just loop back to the stop check.
                if (index < 0)
                    continue;

                ByteBuffer buffer = codec.getOutputBuffer(index);
                int flags = info.flags;
                boolean config = (flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec-config buffers and empty buffers are never sent as packets, since the
                // parameter sets reach the sink through onConfig. An end-of-stream buffer with no
                // payload is therefore skipped here too.
                if (buffer != null && !config && info.size > 0) {
                    sink.onPacket(buffer, info.offset, info.size, info.presentationTimeUs, (flags
                            & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0);
                }
                // Every dequeued buffer goes back to the codec, whether it was sent or not, before
                // the end-of-stream check. Without this the codec would run out of output buffers.
                codec.releaseOutputBuffer(index, false);

                // After end of stream the thread exits without releasing anything; release does
                // that.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    sink.onEndOfStream();
                    return;
                }
            } catch (RuntimeException ex) {
                // Any runtime failure, including MediaCodec.CodecException, ends draining. The
                // sink hears of it, and the codec and surface are released from this thread.
                sink.onError("encoder failed: " + ex);
                releaseCodec();
                return;
            }
        }
    }


    /**
     * Returns the highest level the codec declares for the profile, or -1 when the profile is not
     * listed. AVC level constants grow with the level, so the largest value is the highest level.
     */
    private static int maxLevel(MediaCodec codec, int profile)
    {
        int best = -1;
        for (MediaCodecInfo.CodecProfileLevel declared : codec.getCodecInfo()
                .getCapabilitiesForType(MIME).profileLevels) {
            if (declared.profile == profile && declared.level > best)
                best = declared.level;
        }
        return best;
    }


    /**
     * Configures the encoder, trying each candidate size in turn and preferring a declared
     * standard profile (High, then Baseline), falling back to the codec's default when
     * neither is declared or accepted.
     */
    public static VideoEncoder open(int width, int height, float frameRate, int bitRate)
            throws EditorException
    {
        MediaCodec codec;
        try {
            codec = MediaCodec.createEncoderByType(MIME);
        } catch (IOException | IllegalArgumentException ex) {
            throw new EditorException(-60,
                    "no H.264 encoder", ex);
        }

        // Keeps the most recent refusal so the final exception can carry it as its cause.
        RuntimeException last = null;
        try {
            // Attempts run size by size, and within a size through every profile format. With
            // candidates 1280x960 and 960x720 the order is 1280x960 High, Baseline, default, then
            // 960x720 High, and so on.
            for (Size size : candidateSizes(codec, width, height)) {
                for (MediaFormat format : profileFormats(codec, size.getWidth(), size.getHeight(),
                        frameRate, bitRate)) {
                    Surface surface = null;
                    try {
                        // The input surface can only be created after configure and before start,
                        // so these three calls must stay in this order.
                        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        surface = codec.createInputSurface();
                        codec.start();
                        return new VideoEncoder(codec, surface, size.getWidth(), size.getHeight());
                    } catch (IllegalArgumentException | IllegalStateException ex) {
                        last = ex;
                        if (surface != null)
                            surface.release();

                        // reset returns the codec to its unconfigured state, so the same instance
                        // can be configured again with the next format.
                        codec.reset();
                    }
                }
            }
        } catch (IllegalStateException ex) {
            // A failure outside configure/start ends the search; keep the last rejection as the cause.
            if (last != null)
                last.addSuppressed(ex);
            else
                last = ex;
        }
        // Reached only when every attempt was refused or the search was cut short. The codec is
        // released before the exception leaves.
        codec.release();
        // The message is built by BandUtils.concat from the originally requested width and height,
        // not from a candidate size.
        throw new EditorException(-60,
                BandUtils.concat(width, height,
                "cannot configure H.264 encoder at ", "x"), last);
    }

    /**
     * The profile/level configurations to attempt for a size, best first, ending with
     * the codec's own default.
     */
    private static List<MediaFormat> profileFormats(MediaCodec codec, int width, int height,
            float frameRate, int bitRate)
    {
        List<MediaFormat> formats = new ArrayList<>();
        // The High entry is built only on API 29 and up, and only when the codec declares a High
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                maxLevel(codec, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) > 0) {
            MediaFormat format = baseFormat(width, height, frameRate, bitRate);
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel
                    .AVCProfileHigh);
            // The requested level is the highest one declared for the profile, as found by
            // maxLevel.
            format.setInteger(MediaFormat.KEY_LEVEL,
                    maxLevel(codec, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh));

            // No B-frames, so High-profile output keeps decode order equal to presentation order,
            // as Baseline does.
            format.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0);
            formats.add(format);
        }
        if (maxLevel(codec, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) > 0) {
            MediaFormat format = baseFormat(width, height, frameRate, bitRate);
            format.setInteger(MediaFormat.KEY_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            format.setInteger(MediaFormat.KEY_LEVEL,
                    maxLevel(codec, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
                    ));
            formats.add(format);
        }
        // The plain format, with no profile or level, always comes last, so the codec's own
        // default is tried even when no profile is declared.
        formats.add(baseFormat(width, height, frameRate, bitRate));
        return formats;
    }

    private synchronized void releaseCodec()
    {
        if (codecReleased)
            return;

        codecReleased = true;
        try {
            // stop can throw when the codec is in an error state or was never started. That is
            // ignored so that the codec and surface releases still run.
            codec.stop();
        } catch (IllegalStateException ignored) {

        }
        codec.release();
        inputSurface.release();
    }

    public int height()
    {
        return height;
    }


    public Surface inputSurface()
    {
        return inputSurface;
    }

    /** Stops draining, waits for the drain thread, then releases the codec. */
    public void release()
    {
        // Set first so the drain loop exits on its next pass, within about one poll timeout.
        stopRequested = true;
        Thread worker = drainThread;
        // Waiting for the drain thread keeps the codec from being released while that thread may
        // still be calling it. If no drain thread was started, only the release below runs.
        if (worker != null) {
            boolean interrupted = false;
            while (worker.isAlive()) {
                try {
                    // An interrupt does not end the wait. It is remembered and restored
                    // afterwards, so the codec is never released under a running drain.
                    worker.join();
                } catch (InterruptedException retry) {
                    interrupted = true;
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();
        }
        // releaseCodec does nothing if the drain thread already released after a failure.
        releaseCodec();
    }

    public void signalEndOfInputStream()
    {
        // Valid only in surface-input mode. The end-of-stream flag later comes out through drain,
        // which then calls onEndOfStream.
        codec.signalEndOfInputStream();
    }


    /** Starts draining the encoder output on a dedicated thread. */
    public void startDraining(Sink sink)
    {
        VideoEncoder worker = this;
        // drain runs on this new thread, so every Sink callback arrives there and not on the
        // caller's thread.
        drainThread = new Thread(() -> worker.drain(sink), "ffpe-encoder");
        drainThread.start();
    }


    public int width()
    {
        return width;
    }
}
