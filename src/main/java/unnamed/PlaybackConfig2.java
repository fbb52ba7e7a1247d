/*
 * Message type holding a duration in seconds, two InfoValue entries and an enabled flag. Setters
 * mark presence bits that the has-methods read. dispatchOperation hands the base class the default
 * instance, new instances, builders, a field table and a parser.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackConfig2 extends GeneratedMessageBase {
    private static final PlaybackConfig2 DEFAULT_INSTANCE = new PlaybackConfig2();
    /**
     * Presence bits: durationSeconds 1, primaryInfo 2, secondaryInfo 4, enabled 8.
     */
    private int bitField0;
    private int durationSeconds;
    private InfoValue primaryInfo;
    private InfoValue secondaryInfo;
    private boolean enabled;

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setDurationSeconds(int i) {
        this.bitField0 |= 1;
        this.durationSeconds = i;
    }

    /**
     * Sets bit 2 even for a null value; getPrimaryInfo then falls back to the default InfoValue.
     */
    public final void setPrimaryInfo(InfoValue contentInfoValue) {
        this.primaryInfo = contentInfoValue;
        this.bitField0 |= 2;
    }

    public final void setSecondaryInfo(InfoValue contentInfoValue) {
        Objects.requireNonNull(contentInfoValue);
        this.secondaryInfo = contentInfoValue;
        this.bitField0 |= 4;
    }

    public final void setEnabled(boolean z) {
        this.bitField0 |= 8;
        this.enabled = z;
    }

    @Override
    public final Object dispatchOperation(int operation) {
        // Operation 3 maps to the field table, 4 to a new instance, 5 to a builder, 6 to the
        // default instance and 7 to a parser; any other value, 1 and 2 included, gives null.
        switch (operation - 1) {
            case 2:
                Object[] objects = {"", "", "", "", ""};
                PlaybackConfig2 playbackConfig2 = DEFAULT_INSTANCE;
                return new MessageInfo(playbackConfig2, "", objects);
            case 3:
                return new PlaybackConfig2();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessageBase.newParser(PlaybackConfig2.class);
            default:
                return null;
        }
    }

    public final boolean hasDurationSeconds() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Reads 0 when never set; hasDurationSeconds tells that apart from an explicit 0.
     */
    public final int getDurationSeconds() {
        return this.durationSeconds;
    }

    public final InfoValue getPrimaryInfo() {
        InfoValue infoValue = this.primaryInfo;
        // An unset field reads as InfoValue.getDefaultInstance() instead of null.
        return infoValue == null ? InfoValue.getDefaultInstance() : infoValue;
    }

    public final boolean hasSecondaryInfo() {
        return (this.bitField0 & 4) != 0;
    }

    public final InfoValue getSecondaryInfo() {
        InfoValue infoValue = this.secondaryInfo;
        return infoValue == null ? InfoValue.getDefaultInstance() : infoValue;
    }

    public final boolean hasEnabled() {
        return (this.bitField0 & 8) != 0;
    }

    /**
     * Reads false when never set; hasEnabled tells the two apart.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(PlaybackConfig2.class, DEFAULT_INSTANCE);
    }
}
