package unnamed;

/**
 * A size the export screen offers (EditorRunnable builds them): the canvas itself when targetSize
 * is 0, otherwise the canvas scaled so its short side is targetSize.
 */
public final class ExportResolution {
    public final int width;
    public final int height;
    public final int targetSize;

    public ExportResolution(int width, int height, int targetSize) {
        this.width = width;
        this.height = height;
        this.targetSize = targetSize;
    }
}
