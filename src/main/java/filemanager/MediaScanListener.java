/*
 * Media scanner callback whose connect and scan-complete handlers change no state, so scans finish
 * quietly.
 */
package filemanager;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    @Override
    public final void onMediaScannerConnected() {

    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        Objects.toString(uri);
    }
}
