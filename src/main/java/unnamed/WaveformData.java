package unnamed;

/**
 * Waveform peaks the audio editor hands to its timeline: one loaded file's waveform, or the
 * WaveformCache that holds them for a project's sources.
 */
public interface WaveformData {
}
