package unnamed;

import android.text.style.CharacterStyle;
import android.text.TextPaint;

/** Marks one matched sequence in a text. */
public final class MatchSpan extends CharacterStyle {
    public final KeyExtractor match;

    public MatchSpan(KeyExtractor match) {
        this.match = match;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
