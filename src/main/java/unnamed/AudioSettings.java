/*
 * Holds audio export settings, with a preset-snapping helper for the bitrate, a string key built
 * from the playback values, and Parcel writing. The no-argument constructor fills working
 * defaults, while the int constructor leaves Java zero values and an empty label. copy produces a
 * detached instance, which the Parcel creator and callers can rebuild or compare.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioSettings implements Parcelable {

    // Bitrate presets for the first format type
    public static final int[] BITRATES = {96, 128, 192, 256, 320};

    // Bitrate presets for the second format type
    public static final int[] BITRATES_LOW = {96, 128, 192, 256};

    // Format type; written to the parcel as its index
    public int format;

    public int bitrate;

    public float speed;

    public int volume;

    public int fadeIn;

    public int fadeOut;

    public int noiseLevel;

    public boolean normalize;

    public String label;

    public float pitch;

    /**
     * Defaults are format 1, 320 kbps and volume 100, with zero speed, pitch, fades and noise and
     * an empty label.
     */
    public AudioSettings() {
        format = 1;
        bitrate = 320;
        speed = 0f;
        pitch = 0f;
        volume = 100;
        fadeIn = 0;
        fadeOut = 0;
        noiseLevel = 0;
        normalize = false;
        label = "";
    }

    /** Leaves every field at its Java default. */
    public AudioSettings(int unused) {
    }

    public AudioSettings copy() {
        // Copies field by field into a new instance. The label String is shared, which is safe
        // because Strings are immutable.
        AudioSettings s = new AudioSettings();
        s.format     = this.format;
        s.bitrate    = this.bitrate;
        s.speed      = this.speed;
        s.pitch      = this.pitch;
        s.volume     = this.volume;
        s.fadeIn     = this.fadeIn;
        s.fadeOut    = this.fadeOut;
        s.noiseLevel = this.noiseLevel;
        s.normalize  = this.normalize;
        s.label      = this.label;
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator that reads this back must read in the same order: format index, bitrate,
        // speed, pitch, four ints, the normalize flag as 1 or 0, then the label.
        dest.writeInt(BandUtils.typeIndex(format));
        dest.writeInt(bitrate);
        dest.writeFloat(speed);
        dest.writeFloat(pitch);
        dest.writeInt(volume);
        dest.writeInt(fadeIn);
        dest.writeInt(fadeOut);
        dest.writeInt(noiseLevel);
        dest.writeInt(normalize ? 1 : 0);
        dest.writeString(label);
    }

    /** Returns a compact key of speed, pitch, volume, fadeIn and fadeOut. */
    public String toKey() {
        // With default values this gives "0.0|0.0|100|0|0". Bitrate, format, noise, normalize and
        // label are not part of the key.
        return speed + "|" + pitch + "|" + volume + "|" + fadeIn + "|" + fadeOut;
    }

    /** Snaps {@link #bitrate} to the closest value in the allowed preset list
     *  for the current {@link #format}. */
    public void snapBitrate() {
        int[] presets;
        switch (BandUtils.typeIndex(format)) {
            case 0: presets = BITRATES; break;
            case 1: presets = BITRATES_LOW; break;
            // Formats whose index is not 0 or 1 keep their bitrate unchanged.
            default: return;
        }
        if (presets.length == 0) return;
        int best = presets[0];
        int bestDist = Math.abs(best - bitrate);
        for (int p : presets) {
            int d = Math.abs(p - bitrate);
            // Strict less-than means ties keep the earlier, lower preset: 112 stays 96 rather than
            // 128. With index 1 and a bitrate of 320, the nearest preset is 256.
            if (d < bestDist) {
                best = p;
                bestDist = d;
            }
        }
        this.bitrate = best;
    }

    public static final Parcelable.Creator<AudioSettings> CREATOR = new ParcelCreator((byte) 9);
}
