/*
 * Collects text, paint, width and styling options in mutable fields and turns them into a
 * StaticLayout through StaticLayout.Builder. The constructor's defaults are normal alignment,
 * unlimited lines, no extra spacing, hyphenation and padding on, no ellipsis, and an end at the
 * full text length. build reads the fields at call time. It also writes back the clamped end and,
 * for a one-line right-to-left layout, the opposite alignment.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {
    public int end;
    public Layout.Alignment alignment;
    public TextUtils.TruncateAt ellipsize;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier;
    public CharSequence text;
    public final TextPaint paint;
    public boolean hyphenation;
    public boolean includePad;
    public boolean isRtl;
    public int maxLines;
    public final int width;
    public MultiCallback textInputHolder;

    public StaticLayoutBuilder(CharSequence charSequence, TextPaint textPaint, int i) {
        this.text = charSequence;
        this.paint = textPaint;
        this.width = i;
        this.end = charSequence.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingExtra = 0.0f;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenation = true;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        // A null text is replaced by an empty string before building.
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is raised to 0.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        int i = this.maxLines;
        TextPaint textPaint = this.paint;
        // For a single line, the text is first shortened with TextUtils.ellipsize to fit the
        // width.
        if (i == 1) {
            charSequence = TextUtils.ellipsize(charSequence, textPaint, max, this.ellipsize);
        }
        // end is clamped to the possibly shortened text and stored, so later builds start from it;
        // for example, a 40-character text ellipsized to 20 characters turns end 40 into 20.
        int min = Math.min(charSequence.length(), this.end);
        this.end = min;
        if (this.isRtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(charSequence, 0, min, textPaint, max);
        obtain.setAlignment(this.alignment);
        obtain.setIncludePad(this.includePad);
        boolean z = this.isRtl;
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.RTL;
        if (!z) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        }
        obtain.setTextDirection(textDirectionHeuristic);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            obtain.setEllipsize(truncateAt);
        }
        obtain.setMaxLines(this.maxLines);
        float f = this.lineSpacingExtra;
        // Line spacing is set only when it differs from the defaults 0 and 1.
        if (f != 0.0f || this.lineSpacingMultiplier != 1.0f) {
            obtain.setLineSpacing(f, this.lineSpacingMultiplier);
        }
        // Hyphenation frequency is set only for multi-line layouts: 1 when hyphenation is on, 0
        // otherwise.
        if (this.maxLines > 1) {
            obtain.setHyphenationFrequency(this.hyphenation ? 1 : 0);
        }
        // When a text input holder is set, its target TextInputLayout supplies the break strategy
        // from its N field.
        MultiCallback multiCallback = this.textInputHolder;
        if (multiCallback != null) {
            TextInputLayout textInputLayout = (TextInputLayout) multiCallback.target;
            int[][] iArr = TextInputLayout.W0;
            obtain.setBreakStrategy(textInputLayout.N.getBreakStrategy());
        }
        return obtain.build();
    }
}
