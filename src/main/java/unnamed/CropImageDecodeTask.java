package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image clip's picture off the main thread, sampled down to about size pixels on its
 * larger side and turned by the clip's rotation, and posts it to the crop screen, which then owns
 * it. A failed decode shows nothing.
 */
public final class CropImageDecodeTask implements Runnable {
    public final CropFragment fragment;
    public final ContentResolver resolver;
    public final String uri;
    public final int size;
    public final int rotation;
    public final Handler main;

    public CropImageDecodeTask(CropFragment fragment, ContentResolver resolver, String uri, int size, int rotation, Handler main) {
        this.fragment = fragment;
        this.resolver = resolver;
        this.uri = uri;
        this.size = size;
        this.rotation = rotation;
        this.main = main;
    }

    private InputStream open() throws IOException {
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null) {
            parsed = Uri.fromFile(new File(uri));
        }
        InputStream in = resolver.openInputStream(parsed);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (bitmap == null || Thread.currentThread().isInterrupted()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }
        Bitmap turned = CropFragment.rotateBitmap(bitmap, rotation, true);
        main.post(new DispatchTask6(fragment, turned, (byte) 29));
    }
}
