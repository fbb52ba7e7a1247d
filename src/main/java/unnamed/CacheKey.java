/*
 * Value key copied from an MpegAudioHeader. Two keys are equal exactly when width, height,
 * channels, sample rate, bitrate, quality and format all match. equals and hashCode use the same
 * seven fields, so equal keys always hash alike. The constant false entries in the hash are the
 * same for every key and do not help tell keys apart.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey {
    public final int width;
    public final int height;
    public final int channels;
    public final int sampleRate;
    public final Format format;
    public final int bitrate;
    public final int quality;

    public CacheKey(MpegAudioHeader header) {
        this.width = header.width;
        this.height = header.height;
        this.channels = header.channels;
        this.sampleRate = header.sampleRate;
        this.format = (Format) header.format;
        this.bitrate = header.bitrate;
        this.quality = header.quality;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof, so a subclass instance never matches.
        if (obj != null && CacheKey.class == obj.getClass()) {
            CacheKey other = (CacheKey) obj;
            // The ints are compared first and format last, through format.equals, so this key's
            // format must be non-null once all the ints match.
            if (this.width == other.width && this.height == other.height && this.channels == other.channels && this.sampleRate == other.sampleRate && this.bitrate == other.bitrate && this.quality == other.quality && this.format.equals(other.format)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.width), Integer.valueOf(this.height), Integer.valueOf(this.channels), false, false, Integer.valueOf(this.sampleRate), this.format, Integer.valueOf(this.bitrate), Integer.valueOf(this.quality), false, false);
    }
}
