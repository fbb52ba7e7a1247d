package unnamed;

/**
 * A width and height of an image for the image loader's decoder (the rotation in degrees turns
 * them when it is 90 or 270).
 */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this(width, height, 0);
    }

    public ImageSize(int width, int height, int rotation) {
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }
}
