/*
 * Fixed delay presets, each pairing a display-name string resource with a delay in milliseconds
 * and a feedback amount.
 */
package unnamed;

public enum DelayPreset {
    SLAPBACK(R.string.audio_delay_preset_slapback, 120.0, 0.0),
    ECHO(R.string.audio_delay_preset_echo, 300.0, 0.35),
    LONG(R.string.audio_delay_preset_long, 500.0, 0.55);

    public final double delayMs;
    public final double feedback;
    public final int nameResId;

    DelayPreset(int nameResId, double delayMs, double feedback) {
        this.nameResId = nameResId;
        this.delayMs = delayMs;
        this.feedback = feedback;
    }
}
