package unnamed;

/**
 * One decode for the image loader's decoder (CoreAdapter kind 28): the image key (its uri), the
 * fetcher that opens it, the target size with how to fit it, and the BitmapFactory options.
 */
public final class DecodeJob {
    public String key;
    /** The StreamSource that opens key. */
    public Object fetcher;
    /** The ImageSize to decode for. */
    public Object targetSize;
    /** 1 fits inside the target, 2 crops to cover it. */
    public int fitMode;
    /** 1 full size, 2 only the maximum size, 3 power-of-two sampling, 5 and 6 scale afterwards. */
    public int scaleMode;
    /** The BitmapFactory.Options the sample size is set on. */
    public Object options;
}
