package unnamed;

import android.graphics.Typeface;

/** Receives a resolved typeface; z converts a queued item. */
public abstract class TypefaceReceiver {
    public abstract void n(Typeface typeface);

    public static zh5 z(UnconvertedQueueItem item) {
        return new zh5(item);
    }
}
