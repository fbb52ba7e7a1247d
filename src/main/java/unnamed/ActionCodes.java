package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;

/**
 * The image loader's display options and their builder: ImageUtils fills a builder instance and
 * passes it to the copying constructor, whose result becomes ImageUtils.defaultOptions.
 */
public class ActionCodes extends Logger3 {
    /** Write each decoded bitmap to the disk cache. */
    public boolean cacheOnDisk;
    /** Threads the options were set up for. */
    public int threadCount;
    /** The BitmapFactory options every decode starts from (RGB_565 in ImageUtils). */
    public final BitmapFactory.Options decodingOptions;
    /** Where results are delivered; null delivers on the loading thread. */
    public Handler handler;

    public ActionCodes() {
        this.decodingOptions = new BitmapFactory.Options();
    }

    /** Copies every setting of the builder. */
    public ActionCodes(ActionCodes builder) {
        this.cacheOnDisk = builder.cacheOnDisk;
        this.cacheInMemory = builder.cacheInMemory;
        this.runsOnCaller = builder.runsOnCaller;
        this.delayBeforeLoading = builder.delayBeforeLoading;
        this.threadCount = builder.threadCount;
        this.decodingOptions = builder.decodingOptions;
        this.handler = builder.handler;
    }
}
