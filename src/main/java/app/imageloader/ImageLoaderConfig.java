package app.imageloader;

import app.cache.ImageCache;

/**
 * Settings of the image loader: its disk cache and the sizes of its thread pools, which are
 * either shared or its own.
 */
public final class ImageLoaderConfig {
    public ImageCache cache;
    public boolean sharedLoadExecutor;
    public boolean sharedCacheExecutor;
    public int coreThreadSize;
    public int maxThreadSize;
    public int timeout;
}
