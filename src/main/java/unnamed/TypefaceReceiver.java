package unnamed;

import android.graphics.Typeface;

/** Receives a resolved typeface; z converts a queued item. */
public abstract class TypefaceReceiver {
    public abstract void n(Typeface typeface);

    public static ConvertedQueueItem z(UnconvertedQueueItem item) {
        return new ConvertedQueueItem(item);
    }
}
