package unnamed;

/** The quality choices of the audio export: for ringtones, for speech, the best, the smallest. */
public enum AudioQualityPreset {
    RINGTONE,
    PODCAST,
    BEST,
    SMALL
}
