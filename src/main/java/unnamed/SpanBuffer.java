package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spannable;

/** The text that matches get spans on. */
public final class SpanBuffer extends SpannableStringBuilder {
    public SpanBuffer(Spannable text) {
        super(text);
    }
}
