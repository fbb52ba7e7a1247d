package unnamed;

/** Receives the curve SpeedCurveView's user edits, while dragging and on release. */
public interface CurveListener {
    void onSpeedCurveChanged(SpeedCurve curve);
}
