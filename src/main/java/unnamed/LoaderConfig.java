package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The image loader's configuration, made once from a filled LoaderConfigBuilder and given to
 * ArtLoader.init.
 */
public final class LoaderConfig {
    public final Context context;
    public final int maxWidth;
    public final int maxHeight;
    public final int thumbnailWidth;
    public final int thumbnailHeight;
    public final Executor taskExecutor;
    public final Executor taskDeliveryExecutor;
    public final boolean customTaskExecutor;
    public final boolean customTaskDeliveryExecutor;
    public final int threadPoolSize;
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final NetworkDownloader downloader;
    public final Object decoder;
    public final ActionCodes defaultOptions;

    public LoaderConfig(LoaderConfigBuilder builder) {
        this.context = builder.context;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.thumbnailWidth = builder.thumbnailWidth;
        this.thumbnailHeight = builder.thumbnailHeight;
        this.taskExecutor = builder.taskExecutor;
        this.taskDeliveryExecutor = builder.taskDeliveryExecutor;
        this.customTaskExecutor = builder.customTaskExecutor;
        this.customTaskDeliveryExecutor = builder.customTaskDeliveryExecutor;
        this.threadPoolSize = builder.threadPoolSize;
        this.memoryCache = builder.memoryCache;
        this.diskCache = builder.diskCache;
        this.downloader = builder.downloader;
        this.decoder = builder.decoder;
        this.defaultOptions = builder.defaultOptions;
    }
}
