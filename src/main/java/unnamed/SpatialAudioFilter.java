/*
 * Decides whether an audio format may be selected while spatial output is enabled. Every format
 * passes when spatial output is off or config allows all formats, and any format with an unknown
 * count or at most two channels passes too. Multichannel formats with the listed MIME types pass
 * when no spatializer state can judge them. From API 32, with a spatializer available and enabled,
 * a format passes only if the spatializer can spatialize a probe format built from it with the
 * configured attributes. Every other multichannel format is rejected.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;
import android.os.Build;

import java.util.Objects;

public final class SpatialAudioFilter implements AudioFormatFilter {

    public final SpatialOptions spatializer;
    public final SpatialConfig config;

    public SpatialAudioFilter(SpatialConfig config, SpatialOptions output) {
        this.config = config;
        this.spatializer = output;
    }

    @Override
    public final boolean accepts(Object object) {
        Format format = (Format) object;
        if (!spatializer.enabled) {
            return true;
        }

        // A null value and false both fall through to the channel checks.
        Boolean allow = this.config.allowed;
        if (allow != null && allow) {
            return true;
        }

        // Unknown, mono and stereo channel counts are always accepted
        if (format.channelCount == -1 || format.channelCount <= 2) {
            return true;
        }

        String mimeType = format.mimeType;
        boolean atmosCompatible = false;
        if (mimeType != null) {
            switch (mimeType) {
                case "audio/ac4":
                case "audio/ac3":
                case "audio/eac3":
                case "audio/eac3-joc":
                    atmosCompatible = true;
                    break;
            }
            // These formats pass unless a spatializer is available to judge them
            if (atmosCompatible) {
                // The Spatializer API starts at API 32; below it, the listed types pass and any
                // other type reaches the final false.
                if (Build.VERSION.SDK_INT < 32) {
                    return true;
                }

                PathUtils state = config.state;
                if (state == null || !state.available) {
                    return true;
                }
            }
        }

        // From here on, only a successful canBeSpatialized check accepts the format.
        if (Build.VERSION.SDK_INT >= 32) {

            PathUtils state = config.state;
            if (state != null) {
                boolean available = state.available;
                if (available) {
                    Spatializer nativePtr = (Spatializer) state.spatializer;
                    if (nativePtr != null) {
                        if (nativePtr.isAvailable()) {
                            Spatializer pointer = (Spatializer) this.config.state.spatializer;
                            if (pointer != null) {
                                if (pointer.isEnabled()) {
                                    PathUtils state2 = this.config.state;
                                    SpatialAttributes attr = this.config.attributes;
                                    boolean spatializedPrefersDevice;
                                    Spatializer nativePtr2 = (Spatializer) state2.spatializer;
                                    // Availability and enablement are checked again on state2,
                                    // which is the same config.state.
                                    if (nativePtr2 != null && state2.available && nativePtr2.isAvailable()) {
                                        Spatializer nativePtr3 = (Spatializer) state2.spatializer;
                                        if (nativePtr3 != null && nativePtr3.isEnabled()) {
                                            int requestedmask;

                                            // The channel count is remapped for the probe mask:
                                            // eac3-joc with 16 channels becomes 12, iamf with an
                                            // unknown count (-1) becomes 6, ac4 with 18 or 21
                                            // becomes 24, and every other count stays as it is.
                                            int nchan = format.channelCount;
                                            if (Objects.equals(mimeType, "audio/eac3-joc")) {
                                                requestedmask = nchan;
                                                if (nchan == 16) {
                                                    requestedmask = 12;
                                                }
                                            } else if (Objects.equals(mimeType, "audio/iamf")) {
                                                requestedmask = nchan;
                                                if (nchan == -1) {
                                                    requestedmask = 6;
                                                }
                                            } else if (!Objects.equals(mimeType, "audio/ac4")
                                                    || (nchan != 18 && nchan != 21)) {
                                                requestedmask = nchan;
                                            } else {
                                                requestedmask = 24;
                                            }
                                            int channelMask = format.channelMask;
                                            // The format's own mask is kept only when it is known
                                            // and the count was not remapped, so ac4 with 18
                                            // channels always uses the mask derived from 24.
                                            if (channelMask == -1 || nchan != requestedmask) {
                                                channelMask = ChannelMasks.fromChannelCount(requestedmask);
                                            }
                                            // A zero mask means no mask fits the count, and the
                                            // format counts as not spatializable.
                                            if (channelMask != 0) {
                                                AudioFormat.Builder formatBldr = (new AudioFormat.Builder())
                                                        .setEncoding(2)
                                                        .setChannelMask(channelMask);
                                                // An unknown rate (-1) is left unset on the probe
                                                // format.
                                                int rate = format.sampleRate;
                                                if (rate != -1) {
                                                    formatBldr.setSampleRate(rate);
                                                }
                                                Spatializer nativePtr4 = (Spatializer) state2.spatializer;
                                                if (nativePtr4 == null) {
                                                    throw null;
                                                }
                                                spatializedPrefersDevice = ((Spatializer) nativePtr4).canBeSpatialized(attr.value(), formatBldr.build());
                                            } else {
                                                spatializedPrefersDevice = false;
                                            }
                                        } else {
                                            spatializedPrefersDevice = false;
                                        }
                                    } else {
                                        spatializedPrefersDevice = false;
                                    }

                                    if (spatializedPrefersDevice) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the spatializer is missing, unavailable or disabled, or when it
                    // refuses the probe.
                    return false;
                }
            }
        }
        return false;
    }

}
