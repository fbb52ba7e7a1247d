package unnamed;

/**
 * The multitrack editor's clip tools: each opens its sheet for the selected clip under a tag
 * (AudioTimelineEditorActivity.openPanel). group sorts them into the editor's menus, label is the
 * menu text (the title), and the description is the longer text of the options list.
 */
public enum OperationKind {
    GAIN(1, R.string.p5d_tool_gain, R.string.p5d_tool_gain_text, "level"),
    LEVELS(1, R.string.p5d_tool_levels, R.string.p5d_tool_levels_text, "loudness"),
    FADE(1, R.string.p5d_tool_fade, R.string.p5d_tool_fade_text, "fades"),
    PITCH(2, R.string.p5d_tool_pitch, R.string.p5d_tool_pitch_text, "speed"),
    TEMPO(2, R.string.p5d_tool_tempo, R.string.p5d_tool_tempo_text, "speed"),
    SPEED(2, R.string.p5d_tool_speed, R.string.p5d_tool_speed_text, "speed"),
    NOISE(3, R.string.p5d_tool_noise, R.string.p5d_tool_noise_text, "noise_reduction"),
    SILENCE(3, R.string.p5d_tool_silence, R.string.p5d_tool_silence_text, "strip_silence");

    public final int group;
    public final int iconRes;
    public final int titleRes;
    public final int descriptionRes;
    public final int label;
    /** The tag its sheet is shown under. */
    public final String tag;

    OperationKind(int group, int titleRes, int descriptionRes, String tag) {
        this.group = group;
        this.iconRes = R.drawable.p5d_solid;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.label = titleRes;
        this.tag = tag;
    }

    /** A new sheet of this tool. */
    public final BaseAudioSheetFragment createSheet() {
        switch (this) {
            case GAIN:
                return new GainSettingsFragment();
            case LEVELS:
                return new LoudnessDialogFragment();
            case FADE:
                return new TrimFragment();
            case NOISE:
                return new NoiseReductionEffect();
            case SILENCE:
                return new SilenceDetectDialog();
            default:
                return new SpeedEffect();
        }
    }
}
