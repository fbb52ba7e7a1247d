package unnamed;

/** Size helpers for presizing string builders. */
public final class IntMixer {
    /** The length of text plus extra characters. */
    public static int sizeHint(int extra, String text) {
        return text.length() + extra;
    }
}
