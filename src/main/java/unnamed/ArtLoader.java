/*
 * The app-wide image loader: MyApplication's start-up thread initialises it once with the
 * configuration ImageUtils builds; lists ask it for album art and thumbnails. A display looks in
 * the memory cache, then loads on the configuration's task pool (disk cache, else the downloader:
 * files, content uris, video thumbnails), decodes down to the configuration's largest size, fills
 * both caches and shows the bitmap on the main thread if the view still waits for that image.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ArtLoader {
    private static volatile ArtLoader instance;

    /** Set once by init; null until then. */
    public volatile LoaderConfig configuration;

    /** Which image each view waits for (view id to memory key). */
    public final Object state = new ArtRegistry();
    /** The hold on the cache service a cache read keeps until its stream is done (a ReleasableResource). */
    public Object releaser;

    public static ArtLoader getInstance() {
        if (instance == null) {
            synchronized (ArtLoader.class) {
                if (instance == null) {
                    instance = new ArtLoader();
                }
            }
        }
        return instance;
    }

    /** Keeps the first configuration; later calls leave it as it is. */
    public synchronized void init(LoaderConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        if (configuration == null) {
            configuration = config;
        }
    }

    public void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    /** Shows the image at uri in the view, or clears the view when it cannot be read. */
    public void load(ImageView view, String uri) {
        display(view, uri);
    }

    /** Shows the album art at artUri in the view, or clears the view when there is none. */
    public void loadArt(SharedPreferences prefs, long albumId, String artUri, ImageView view) {
        display(view, artUri);
    }

    /**
     * Shows the image at uri in the view: at once from the memory cache, else the view is cleared
     * and the image is loaded on the task pool. A later display into the same view replaces this
     * one, whose result is then dropped.
     */
    public void display(final ImageView view, final String uri) {
        checkConfiguration();
        final LoaderConfig config = configuration;
        final ArtRegistry registry = (ArtRegistry) state;
        final Integer viewId = Integer.valueOf(view.hashCode());
        if (uri == null || uri.isEmpty()) {
            registry.entries.remove(viewId);
            view.setImageDrawable(null);
            return;
        }
        final String key = memoryKey(uri);
        Bitmap cached = config.memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            registry.entries.remove(viewId);
            view.setImageBitmap(cached);
            return;
        }
        registry.entries.put(viewId, key);
        view.setImageDrawable(null);
        Handler handler = config.defaultOptions.handler;
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        config.taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!key.equals(registry.entries.get(viewId))) {
                    return;
                }
                final Bitmap bitmap = loadBitmap(uri);
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        if (registry.entries.remove(viewId, key)) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The image at uri, decoded on the calling thread (from the memory cache, the disk cache or
     * its source); null when it cannot be read.
     */
    public Bitmap loadBitmap(String uri) {
        checkConfiguration();
        LoaderConfig config = configuration;
        ActionCodes options = config.defaultOptions;
        String key = memoryKey(uri);
        Bitmap bitmap = config.memoryCache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        File cachedFile = config.diskCache.getFile(uri);
        if (cachedFile != null && cachedFile.exists() && cachedFile.length() > 0) {
            bitmap = decode(cachedFile.getAbsolutePath(), config.maxWidth, config.maxHeight);
        }
        if (bitmap == null) {
            bitmap = decode(uri, config.maxWidth, config.maxHeight);
            if (bitmap == null) {
                return null;
            }
            if (options.cacheOnDisk) {
                try {
                    config.diskCache.putBitmap(uri, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (options.cacheInMemory) {
            config.memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** The memory cache key: the uri and the largest size it is decoded to. */
    private String memoryKey(String uri) {
        return uri + "_" + configuration.maxWidth + "x" + configuration.maxHeight;
    }

    /**
     * Reads the bounds first, then decodes with the power-of-two sample size that keeps the image
     * at least maxWidth x maxHeight (or its own size when smaller).
     */
    private Bitmap decode(String uri, int maxWidth, int maxHeight) {
        NetworkDownloader downloader = configuration.downloader;
        InputStream in = downloader.open(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in.mark(1 << 24);
            BitmapFactory.decodeStream(in, null, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            try {
                in.reset();
            } catch (IOException e) {
                close(in);
                in = downloader.open(uri);
                if (in == null) {
                    return null;
                }
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = configuration.defaultOptions.decodingOptions.inPreferredConfig;
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            decodeOptions.inSampleSize = sample;
            return BitmapFactory.decodeStream(in, null, decodeOptions);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
        }
    }
}
