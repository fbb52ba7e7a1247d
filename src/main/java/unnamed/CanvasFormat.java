package unnamed;

import android.util.Size;

/**
 * Canvas shapes of a new video project (EditorActivity's "editor.canvas" extra, the canvas
 * picker's choices): the source's own size or a fixed aspect ratio.
 */
public enum CanvasFormat {
    ORIGINAL(0, 0),
    RATIO_16_9(16, 9),
    RATIO_9_16(9, 16),
    RATIO_1_1(1, 1),
    RATIO_4_5(4, 5);

    public final int ratioWidth;
    public final int ratioHeight;

    CanvasFormat(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    /**
     * The canvas for a source of the given size: the source size itself, or the ratio's shape
     * with the source's longer side kept; both sides even and at least 2.
     */
    public final Size fit(int width, int height) {
        int w = Math.max(2, width);
        int h = Math.max(2, height);
        if (ratioWidth > 0) {
            int longSide = Math.max(w, h);
            if (ratioWidth >= ratioHeight) {
                w = longSide;
                h = (int) Math.round((double) longSide * ratioHeight / ratioWidth);
            } else {
                h = longSide;
                w = (int) Math.round((double) longSide * ratioWidth / ratioHeight);
            }
        }
        return new Size(Math.max(2, w / 2 * 2), Math.max(2, h / 2 * 2));
    }
}
