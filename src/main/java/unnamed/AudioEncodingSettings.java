/*
 * Holds audio encoding settings as a generated message: a bitrate and two enum fields stored as
 * their numeric values. One default instance is created and registered when the class loads.
 * newBuilder and dynamicMethod build from that instance.
 */
package unnamed;

public final class AudioEncodingSettings extends GeneratedMessage {
    private static final AudioEncodingSettings DEFAULT_INSTANCE;
    private int bitrate_;
    private int encoding_;
    private int channelMode_;

    public static Builder2 newBuilder() {
        return (Builder2) AudioEncodingSettings.DEFAULT_INSTANCE.createBuilder();
    }

    public static AudioEncodingSettings getDefaultInstance() {
        return AudioEncodingSettings.DEFAULT_INSTANCE;
    }

    public final int getBitrate() {
        return this.bitrate_;
    }

    public final void setEncoding(EncodingType encoding) {
        this.encoding_ = encoding.getNumber();
    }

    public final void setChannelMode(EncodingType channelMode) {
        this.channelMode_ = channelMode.getNumber();
    }

    public final void setBitrate(int bitrate) {
        this.bitrate_ = bitrate;
    }

    public final EncodingType getEncoding() {
        EncodingType encodingType = EncodingType.forNumber(this.encoding_);
        // A stored number with no matching constant yields UNRECOGNIZED instead of null, so
        // callers always get an enum value.
        return encodingType == null ? EncodingType.UNRECOGNIZED : encodingType;
    }

    public final EncodingType getChannelMode() {
        EncodingType encodingType = EncodingType.forNumber(this.channelMode_);
        return encodingType == null ? EncodingType.UNRECOGNIZED : encodingType;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage obj) {
        // Kind 2 returns the field layout, 3 a fresh empty message and 4 a builder; all other
        // kinds return null.
        switch (MethodKinds.getMethodKind(i)) {
            case 2:
                return new RawMessageInfo2(AudioEncodingSettings.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new AudioEncodingSettings();
            case 4:
                return new Builder2(AudioEncodingSettings.DEFAULT_INSTANCE);

            default:
                return null;
        }
    }

    static {
        AudioEncodingSettings defaultInstance = new AudioEncodingSettings();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets lookups by class find this default instance.
        GeneratedMessage.registerDefaultInstance(AudioEncodingSettings.class, defaultInstance);
    }
}
