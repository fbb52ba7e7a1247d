package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a label field within what the project stores of a label: at most 256 bytes of UTF-8
 * (AudioProject.truncateText); input past that is cut, never a surrogate pair in half.
 */
public final class LabelInputFilter implements InputFilter {
    private static final int MAX_BYTES = 256;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int room = MAX_BYTES - utf8Length(dest, 0, dstart) - utf8Length(dest, dend, dest.length());
        int bytes = 0;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            bytes += utf8Size(cp);
            if (bytes > room) {
                return source.subSequence(start, i);
            }
            i += Character.charCount(cp);
        }
        return null;
    }

    private static int utf8Length(CharSequence text, int from, int to) {
        int bytes = 0;
        for (int i = from; i < to; ) {
            int cp = Character.codePointAt(text, i);
            bytes += utf8Size(cp);
            i += Character.charCount(cp);
        }
        return bytes;
    }

    private static int utf8Size(int cp) {
        return cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
    }
}
