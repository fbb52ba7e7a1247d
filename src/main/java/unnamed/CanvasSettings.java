package unnamed;

/** Size, frame rate and background colour of a video project's canvas. */
public final class CanvasSettings {
    public int width;
    public int height;
    public int fpsNum = 30;
    public int fpsDen = 1;
    public String background;
}
