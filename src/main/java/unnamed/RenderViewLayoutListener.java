package unnamed;

import android.view.View;

/**
 * Kind 0: a new layout of MediaVideoView's render view re-applies its mirroring.
 */
public final class RenderViewLayoutListener implements View.OnLayoutChangeListener {
    public final MediaVideoView view;
    public final byte kind;

    public RenderViewLayoutListener(MediaVideoView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view.mirrorEnabled) {
            view.applyMirrorScale();
        }
    }
}
