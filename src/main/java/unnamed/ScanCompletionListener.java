package unnamed;

import android.content.ContentUris;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

/**
 * Media scan callbacks: kinds 0 and 1 only request the scan; kind 2 hands the scanned row's id to
 * a waiting caller through idRef and releases its latch.
 */
public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final byte kind;
    public final long[] idRef;
    public final CountDownLatch latch;

    public ScanCompletionListener(byte kind) {
        this(null, null, kind);
    }

    public ScanCompletionListener(long[] idRef, CountDownLatch latch, byte kind) {
        this.idRef = idRef;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (kind == 2) {
            try {
                if (uri != null) {
                    idRef[0] = ContentUris.parseId(uri);
                }
            } catch (Exception ignored) {
            } finally {
                latch.countDown();
            }
        }
    }
}
