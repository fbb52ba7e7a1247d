package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.function.Consumer;

/** Picks a project cover image; the checked copy (or null) reaches the listener on the main thread. */
public final class CoverPicker {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Consumer<File> listener;

    public CoverPicker(Consumer<File> listener) {
        this.listener = listener;
    }
}
