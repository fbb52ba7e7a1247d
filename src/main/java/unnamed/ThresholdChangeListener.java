package unnamed;

/** Told when the user moves the threshold line of a ThresholdWaveformView. */
public interface ThresholdChangeListener {
    void onThresholdChanged(double thresholdDb);
}
