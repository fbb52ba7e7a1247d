package unnamed;

import android.view.View;
import android.view.ViewGroup;

import editorkit.videoeditor.EditorActivity;

/**
 * Sizes the preview view to the canvas shape (width:height), as large as fits in its parent and
 * centred there (EditorActivity.anchorToParent). Runs after layout, when the parent has its size.
 */
public final class AnchorTask implements Runnable {
    public final EditorActivity activity;
    public final View parent;
    public final int width;
    public final int height;
    public final View view;
    public final byte kind;

    public AnchorTask(EditorActivity activity, View parent, int width, int height, View view, byte kind) {
        this.activity = activity;
        this.parent = parent;
        this.width = width;
        this.height = height;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int parentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        if (parentWidth <= 0 || parentHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        double scale = Math.min((double) parentWidth / width, (double) parentHeight / height);
        int w = Math.max(1, (int) Math.round(width * scale));
        int h = Math.max(1, (int) Math.round(height * scale));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.width == w && params.height == h) {
            return;
        }
        params.width = w;
        params.height = h;
        if (params instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) params).gravity = android.view.Gravity.CENTER;
        }
        view.setLayoutParams(params);
    }
}
