package app.imageloader;

/**
 * One image to load, run on one of LoadRequest's pools; key names it in the disk cache.
 */
public abstract class ImageRequest implements Runnable {
    public final String key;

    protected ImageRequest(String key) {
        this.key = key;
    }
}
