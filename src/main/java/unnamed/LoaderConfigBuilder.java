package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The settings of the image loader's configuration while ImageUtils.buildLoaderConfig fills them.
 */
public final class LoaderConfigBuilder {
    public final Context context;
    /** Largest decoded size kept in the memory cache. */
    public int maxWidth;
    public int maxHeight;
    /** Largest size written to the disk cache. */
    public int thumbnailWidth;
    public int thumbnailHeight;
    public Executor taskExecutor;
    public Executor taskDeliveryExecutor;
    public boolean customTaskExecutor;
    public boolean customTaskDeliveryExecutor;
    public int threadPoolSize = 3;
    /** Keep one size of each image in memory (the memory cache is wrapped to drop other sizes). */
    public boolean memoryCacheEnabled;
    public MemoryCache memoryCache;
    public DiskCache diskCache;
    /** File count limit of the disk cache. */
    public int diskCacheSize;
    public NoOpListener nameGenerator;
    public NetworkDownloader downloader;
    /** The bitmap decoder (CoreAdapter kind 28). */
    public Object decoder;
    public ActionCodes defaultOptions;

    public LoaderConfigBuilder(Context context) {
        this.context = context.getApplicationContext();
    }
}
