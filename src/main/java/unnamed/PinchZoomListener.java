package unnamed;

import android.view.ScaleGestureDetector;

import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;

/** Pinch zoom on the cutter waveform: zooms the viewport around the pinch focus. */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final EditorGraphView view;
    public final byte kind;

    public PinchZoomListener(EditorGraphView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scroller.forceFinished(true);
        if (view.viewport.zoomBy(detector.getScaleFactor(), detector.getFocusX())) {
            view.notifyChanged();
        }
        return true;
    }
}
