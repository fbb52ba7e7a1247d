/*
 * Holds a project to export under a title, with size, bit rate, decoding choice, stream copy flag
 * and optional soundtrack. Its Builder checks for a positive even size, a bit rate that is not
 * negative, and a title that is not blank, and returns null when a fail call returns. Unlike
 * ExportRequest, it has no frame rate or output file, defaults to stream copy, and keeps the bit
 * rate as given, with no default substituted.
 */
package com.admob.ads.editor;

import unnamed.Failures;
import unnamed.PairFailures;

/**
 * A project to export, with its title, size, bit rate and how it is decoded.
 */
public final class ExportSpec
{
    final String title;
    final AudioExportSpec audio;
    final boolean hardwareDecoding;
    final boolean streamCopy;
    final String projectJson;
    final int videoBitRate;
    final int width;
    final int height;

    private ExportSpec (Builder b)
    {
        projectJson = b.projectJson;
        title = b.title;
        width = b.width;
        height = b.height;
        // Copied as given, so 0 stays 0 here.
        videoBitRate = b.videoBitRate;
        hardwareDecoding = b.hardwareDecoding;
        streamCopy = b.streamCopy;
        audio = b.audio;
    }

    public static final class Builder
    {
        private final String projectJson;
        private final String title;
        private AudioExportSpec audio;
        private boolean hardwareDecoding = true;
        /**
         * Starts true, the opposite of ExportRequest.Builder.
         */
        private boolean streamCopy = true;
        private int height;
        private int videoBitRate;
        private int width;

        public Builder (String projectJson, String title)
        {
            this.projectJson = projectJson;
            this.title = title;
        }

        public ExportSpec build ()
        {
            // Rejects sizes that are zero, negative or odd, such as 1280x721.
            if (width <= 0 || height <= 0 || width % 2 != 0 || height % 2 != 0)
            {
                PairFailures.fail("x", "size must be positive and even: ", width, height);
                return null;
            }
            if (videoBitRate < 0)
            {
                Failures.fail("negative bit rate");
                return null;
            }
            // A title of only spaces, such as "  ", is rejected. The title must not be null, since
            // trim is called on it.
            if (title.trim().isEmpty())
            {
                Failures.fail("empty title");
                return null;
            }
            return new ExportSpec(this);
        }

        public Builder setAudio (AudioExportSpec v)
        {
            audio = v;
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

        public Builder setVideoBitRate (int v)
        {
            videoBitRate = v;
            return this;
        }
    }
}
