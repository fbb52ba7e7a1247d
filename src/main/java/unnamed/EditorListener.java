package unnamed;

/** The host of the cutter's waveform view (ActivityAudioEditor). */
public interface EditorListener {
}
