package unnamed;

import java.util.Locale;

/** MIME type helpers of the player's media descriptions. */
public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    /** Lower-cases a MIME type and maps the non-standard aliases to their standard names. */
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        mimeType = mimeType.toLowerCase(Locale.US);
        switch (mimeType) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return mimeType;
        }
    }
}
