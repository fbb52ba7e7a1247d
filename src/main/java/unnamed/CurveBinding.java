package unnamed;

/** Ties a SpeedCurveView to the editor that takes its curve edits. */
public final class CurveBinding implements CurveListener {
    public final CurveListener editor;

    public CurveBinding(CurveListener editor) {
        this.editor = editor;
    }

    @Override
    public void onSpeedCurveChanged(SpeedCurve curve) {
        editor.onSpeedCurveChanged(curve);
    }
}
