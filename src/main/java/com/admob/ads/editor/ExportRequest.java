/*
 * Holds one export's settings for ExportJob.start, which reads the package fields directly. The
 * Builder collects the settings, and build checks them in order: no soundtrack with a stream copy,
 * a positive even size, a frame rate in (0, 240], and a bit rate that is not negative. The
 * constructor then replaces a bit rate of 0 with defaultBitRate. When a fail call returns, build
 * returns null instead of a request.
 */
package com.admob.ads.editor;

import java.io.File;

import unnamed.Failures;
import unnamed.PairFailures;

/**
 * Where an export goes, at what size, frame rate and bit rate, and how it is decoded.
 */
public final class ExportRequest
{
    /** Bits per pixel per frame used for the default bit rate. */
    private static final double BITS_PER_PIXEL = 0.10;

    /**
     * The clamp bounds for defaultBitRate, in bits per second, since bits per pixel times pixels
     * times frames per second gives bits per second.
     */
    private static final int MAX_BIT_RATE = 40_000_000;
    private static final int MIN_BIT_RATE = 500_000;
    final AudioExportSpec audio;
    final File outputFile;
    final float frameRate;
    final int height;
    final boolean hardwareDecoding;

    /** Copy the source's packets instead of encoding them; the clip keeps its own sound. */
    final boolean streamCopy;

    final String projectJson;
    final int videoBitRate;
    final int width;

    private ExportRequest (Builder b)
    {
        projectJson = b.projectJson;
        outputFile = b.outputFile;
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        hardwareDecoding = b.hardwareDecoding;
        streamCopy = b.streamCopy;
        audio = b.audio;
        // For example, 1920x1080 at 30 fps with no bit rate set gives 0.10 × 2,073,600 × 30 =
        // 6,220,800.
        videoBitRate = b.videoBitRate > 0 ? b.videoBitRate : defaultBitRate(b.width, b.height, b.frameRate);
    }

    /**
     * The bit rate used when none is set: {@link #BITS_PER_PIXEL} per pixel per frame,
     * clamped to {@link #MIN_BIT_RATE} and {@link #MAX_BIT_RATE}.
     */
    public static int defaultBitRate (int width, int height, float frameRate)
    {
        // Worked out in double, so large sizes do not overflow int before the clamp.
        double bits = BITS_PER_PIXEL * width * height * frameRate;
        // The clamp comes before the cast, so the result always fits an int. For example, 320x240
        // at 30 fps gives 230,400, raised to 500,000, and 3840x2160 at 60 fps gives 49,766,400,
        // cut to 40,000,000.
        int bitRate = (int) Math.max(MIN_BIT_RATE, Math.min(MAX_BIT_RATE, bits));
        return bitRate;
    }

    public static final class Builder
    {
        private final String projectJson;
        private final File outputFile;
        private AudioExportSpec audio;
        private float frameRate;
        /**
         * Hardware decoding is on unless turned off, and streamCopy starts false.
         */
        private boolean hardwareDecoding = true;
        private boolean streamCopy;
        private int height;
        private int videoBitRate;
        private int width;

        public Builder (String projectJson, File outputFile)
        {
            this.projectJson = projectJson;
            this.outputFile = outputFile;
        }

        public ExportRequest build ()
        {
            // The checks run in this order, so only the first broken rule is reported.
            if (streamCopy && audio != null)
            {
                Failures.fail("a stream copy keeps the clip's own sound: no soundtrack spec");
                return null;
            }

            // Odd sizes such as 1921x1080 are rejected here, as are zero or negative ones.
            if (width <= 0 || height <= 0 || width % 2 != 0 || height % 2 != 0)
            {
                PairFailures.fail("x", "size must be positive and even: ", width, height);
                return null;
            }

            // Written as a negation so that NaN, which fails both comparisons, is rejected as
            // well.
            if (!(frameRate > 0 && frameRate <= 240))
            {
                throw new IllegalArgumentException("frame rate must be in (0, 240]: " + frameRate);
            }

            // 0 passes and later means defaultBitRate.
            if (videoBitRate < 0)
            {
                Failures.fail("negative bit rate");
                return null;
            }

            return new ExportRequest(this);
        }

        public Builder setAudio (AudioExportSpec v)
        {
            audio = v;
            return this;
        }

        public Builder setFrameRate (float v)
        {
            frameRate = v;
            return this;
        }

        public Builder setHardwareDecoding (boolean v)
        {
            hardwareDecoding = v;
            return this;
        }

        /** Both must be positive and even. */
        public Builder setSize (int w, int h)
        {
            width = w;
            height = h;
            return this;
        }

        public Builder setStreamCopy (boolean v)
        {
            streamCopy = v;
            return this;
        }

        /** 0 selects {@link #defaultBitRate}. */
        public Builder setVideoBitRate (int v)
        {
            videoBitRate = v;
            return this;
        }
    }
}
