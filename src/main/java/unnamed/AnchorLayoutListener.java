package unnamed;

import android.view.View;

import editorkit.videoeditor.EditorActivity;

/** Re-anchors the preview view whenever its parent's size changes (EditorActivity.anchorToParent). */
public final class AnchorLayoutListener implements View.OnLayoutChangeListener {
    public final EditorActivity activity;
    public final View view;
    public final int width;
    public final int height;

    public AnchorLayoutListener(EditorActivity activity, View view, int width, int height) {
        this.activity = activity;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLayoutChange(View parent, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            parent.post(new AnchorTask(activity, parent, width, height, view, (byte) 0));
        }
    }
}
