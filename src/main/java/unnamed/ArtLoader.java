/*
 * The app-wide image loader: MyApplication's start-up thread initialises it once with the
 * configuration ImageUtils builds; lists ask it for album art and thumbnails.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

public final class ArtLoader {
    private static volatile ArtLoader instance;

    /** Set once by init; null until then. */
    public volatile LoaderConfig configuration;

    /** The loader's caches; made by prepare. */
    public volatile Object state;

    /** Makes the caches when they do not exist yet. */
    public synchronized void prepare() {
        if (state == null) {
            state = new ArtLoaderState();
        }
    }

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
        loadArt(null, -1, uri, view);
    }

    /** Shows the album art at artUri in the view, or clears the view when there is none. */
    public void loadArt(SharedPreferences prefs, long albumId, String artUri, ImageView view) {
        view.setImageDrawable(null);
        try {
            view.setImageURI(Uri.parse(artUri));
        } catch (Exception e) {
            view.setImageDrawable(null);
        }
    }
}
