/*
 * Collects offload flags and builds an AudioOffloadInfo from them, but returns null and logs a
 * warning when either secondary flag is set while formatSupported is false.
 */
package unnamed;

public final class OffloadAttributesBuilder {
    public int offloadMode;
    public boolean formatSupported;
    public boolean secondaryGapless;
    public boolean secondarySpeedChange;

    public OffloadAttributesBuilder() {
        this.offloadMode = 0;
    }

    public AudioOffloadInfo build() {
        if (!this.formatSupported && (this.secondaryGapless || this.secondarySpeedChange)) {
            Log2.warn("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
            return null;
        }
        return new AudioOffloadInfo(this);
    }

    public OffloadAttributesBuilder(int i) {
    }
}
