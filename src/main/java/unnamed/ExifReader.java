package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/** Reads the EXIF tags of an image stream through the platform's ExifInterface. */
public final class ExifReader {

    /** The byte order the values are read in; the platform hands them over as text. */
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    private final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        exif = new ExifInterface(in);
    }

    /** The tag's value, or null when the image has no such tag. */
    public ExifEntry getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        return value != null ? new ExifEntry(value) : null;
    }
}
