package unnamed;

import android.content.Context;
import android.text.SpannableString;

/** Text for a header that may carry inline icons drawn at the header's text size. */
public final class InlineIconText {
    private InlineIconText() {
    }

    /** The text as spannable header text; it holds no icon markers of its own. */
    public static CharSequence format(Context context, String text, float textSize) {
        return new SpannableString(text);
    }
}
