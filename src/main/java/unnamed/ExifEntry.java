package unnamed;

import java.nio.ByteOrder;

/** One EXIF tag's value. */
public final class ExifEntry {

    private final String value;

    ExifEntry(String value) {
        this.value = value;
    }

    /** The value as an integer; a non-numeric value throws NumberFormatException. */
    public int getIntValue(ByteOrder order) {
        return Integer.parseInt(value.trim());
    }
}
