package app.imageloader;

import java.util.concurrent.ExecutorService;

/**
 * The image loader's engine: its settings and the two pools it runs requests on, one for images
 * already in the disk cache and one for images still to load.
 */
public final class LoadRequest {
    public final ImageLoaderConfig config;
    public ExecutorService loadExecutor;
    public ExecutorService cacheExecutor;

    public LoadRequest(ImageLoaderConfig config, ExecutorService loadExecutor, ExecutorService cacheExecutor) {
        this.config = config;
        this.loadExecutor = loadExecutor;
        this.cacheExecutor = cacheExecutor;
    }
}
