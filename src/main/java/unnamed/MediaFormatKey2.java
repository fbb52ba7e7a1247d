/*
 * Immutable value key that pairs an id, two Formats and encoder delay and padding. Equality and
 * hashing use all five fields.
 */
package unnamed;

import android.text.TextUtils;

public final class MediaFormatKey2 {
    public final int encoderDelay;
    public final int encoderPadding;
    public final Format format;
    public final String id;
    public final Format secondaryFormat;

    public MediaFormatKey2(String str, Format format, Format format2, int i, int i2) {
        // At most one of delay and padding may be nonzero, and the id must not be empty.
        Assertions.z(i == 0 || i2 == 0);
        Assertions.z(!TextUtils.isEmpty(str));
        this.id = str;
        this.format = format;
        // Throws NullPointerException if no secondary format is given.
        format2.getClass();
        this.secondaryFormat = format2;
        this.encoderDelay = i;
        this.encoderPadding = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MediaFormatKey2.class != obj.getClass()) {
            return false;
        }
        MediaFormatKey2 mediaFormatKey2 = (MediaFormatKey2) obj;
        return this.encoderDelay == mediaFormatKey2.encoderDelay && this.encoderPadding == mediaFormatKey2.encoderPadding && this.id.equals(mediaFormatKey2.id) && this.format.equals(mediaFormatKey2.format) && this.secondaryFormat.equals(mediaFormatKey2.secondaryFormat);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order delay, padding, id, format, secondaryFormat with
        // multiplier 31, starting from 527 (17 * 31). With delay and padding both 0, this gives
        // 527 * 31 * 31 = 506447 before the id hash is added.
        return this.secondaryFormat.hashCode() + ((this.format.hashCode() + ((this.id.hashCode() + ((((this.encoderDelay + 527) * 31) + this.encoderPadding) * 31)) * 31)) * 31);
    }
}
