package com.admob.ads.media.player.extras;

import android.media.MediaFormat;

import com.admob.ads.media.player.intrfce.IntrfceMediaFormat;

/**
 * A track format read from the platform's MediaFormat, with display values under the "-ui" names
 * (codec-long-name-ui, resolution-ui, frame-rate-ui, sample-rate-ui, channel-ui, bit-rate-ui).
 */
public class abMediaFormat implements IntrfceMediaFormat {
    public final MediaFormat format;

    public abMediaFormat(MediaFormat format) {
        this.format = format;
    }

    @Override
    public String getString(String name) {
        if (format == null) {
            return null;
        }
        switch (name) {
            case "codec-long-name-ui":
                return value(MediaFormat.KEY_MIME);
            case "resolution-ui":
                return has(MediaFormat.KEY_WIDTH) && has(MediaFormat.KEY_HEIGHT)
                        ? format.getInteger(MediaFormat.KEY_WIDTH) + " x " + format.getInteger(MediaFormat.KEY_HEIGHT) : "N/A";
            case "frame-rate-ui":
                return has(MediaFormat.KEY_FRAME_RATE) ? frameRate() + " fps" : "N/A";
            case "sample-rate-ui":
                return has(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) + " Hz" : "N/A";
            case "channel-ui":
                return has(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? "mono"
                        : format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 2 ? "stereo" : format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) + " channels" : "N/A";
            case "bit-rate-ui":
                return has(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) / 1000 + " kb/s" : "N/A";
            default:
                return value(name);
        }
    }

    private boolean has(String key) {
        return format.containsKey(key);
    }

    private String frameRate() {
        try {
            return String.valueOf(format.getInteger(MediaFormat.KEY_FRAME_RATE));
        } catch (ClassCastException e) {
            return String.valueOf(format.getFloat(MediaFormat.KEY_FRAME_RATE));
        }
    }

    private String value(String key) {
        try {
            return format.containsKey(key) ? format.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
