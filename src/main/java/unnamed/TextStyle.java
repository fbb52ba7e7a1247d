package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/** The look of a text: applies a loaded typeface to the paint that draws it. */
public class TextStyle {
    public void applyTypeface(Context context, TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
    }
}
