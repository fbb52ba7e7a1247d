/*
 * Wraps a font callback: when a typeface arrives, it is first applied to the held paint through
 * the TextStyle and then passed on to the wrapped callback. Failures are passed through unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends Checks {
    public final TextPaint paint;
    public final TextStyle applier;
    public final Context context;
    public final Checks delegate;

    public FontCallbackWrapper(TextStyle applier, Context context, TextPaint paint, Checks callback) {
        this.applier = applier;
        this.context = context;
        this.paint = paint;
        this.delegate = callback;
    }

    @Override // unnamed.Checks
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // Runs before forwarding, so the delegate already sees the paint carrying the new
        // typeface.
        this.applier.applyTypeface(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override // unnamed.Checks
    public final void onFontRetrievalFailed(int errorCode) {
        // The paint keeps its previous typeface when retrieval fails.
        this.delegate.onFontRetrievalFailed(errorCode);
    }
}
