package unnamed;

/**
 * Limits of the image loader's decoder.
 */
public final class ImageLimits {
    private ImageLimits() {
    }

    /** The largest bitmap the decoder makes (the common GL texture limit, 2048 px a side). */
    public static final ImageSize MAX_SIZE = new ImageSize(2048, 2048, 0);
}
