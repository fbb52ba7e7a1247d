package unnamed;

/** The offload attributes an OffloadAttributesBuilder collected. */
public final class AudioOffloadInfo {
    public final int offloadMode;
    public final boolean formatSupported;
    public final boolean secondaryGapless;
    public final boolean secondarySpeedChange;

    public AudioOffloadInfo(OffloadAttributesBuilder builder) {
        this.offloadMode = builder.offloadMode;
        this.formatSupported = builder.formatSupported;
        this.secondaryGapless = builder.secondaryGapless;
        this.secondarySpeedChange = builder.secondarySpeedChange;
    }
}
