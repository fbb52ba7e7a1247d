/*
 * Runs once before the next draw, unregistering itself first: text larger than 14 × minTextSize
 * shrinks by minTextSize pixels, and otherwise the view is capped at three lines.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class AutoSizeTextListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextView textView;
    public final float minTextSize;

    public AutoSizeTextListener(TextView textView, float f) {
        this.textView = textView;
        this.minTextSize = f;
    }

    @Override
    public final boolean onPreDraw() {
        TextView textView = this.textView;
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        float textSize = textView.getTextSize();
        float f = this.minTextSize;
        float f2 = 14.0f * f;
        if (textSize > f2) {
            // Unit 0 is pixels; with minTextSize 2 the floor is 28, so 40 becomes 38 and 29
            // becomes 28.
            textView.setTextSize(0, Math.max(f2, textView.getTextSize() - f));
        } else {
            textView.setMaxLines(3);
        }
        return false;
    }
}
