package unnamed;

/** Facts of the cutter's output formats (1 MP3, 2 AAC, 3 FLAC, 4 WAV). */
public final class ExportFormats {

    private ExportFormats() {
    }

    /** Whether the format's rate and bitrate must be checked against the device's encoders. */
    public static boolean needsValidation(int format) {
        return format == 1 || format == 2;
    }
}
