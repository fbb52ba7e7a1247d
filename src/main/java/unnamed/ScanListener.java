package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Waits for the media scanner to index a saved cut; the save is already delivered by then. */
public final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SaveRegistry registry;

    public ScanListener(SaveRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
