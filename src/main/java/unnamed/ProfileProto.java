/*
 * Message type with a state int, six byte-sequence keys and an optional header. The static block
 * registers the default instance, which parseFrom and newBuilder both start from, and invokeMethod
 * gives the framework a schema, a new instance or a builder for each index. Setters write fields
 * in place, and only the header setter records presence in bitField0.
 */
package unnamed;

import java.util.Objects;

public final class ProfileProto extends GeneratedMessage {
    public static final int DEFAULT_VALUE = 0;
    private static final ProfileProto DEFAULT_INSTANCE;
    private int bitField0;
    private int state;
    /**
     * Every key starts as the empty sequence, so a getter never returns null before a setter runs.
     */
    private ByteSequence primaryKey = ByteSequence.EMPTY;
    private ByteSequence secondaryKey = ByteSequence.EMPTY;
    private ByteSequence tertiaryKey = ByteSequence.EMPTY;
    private ByteSequence quaternaryKey = ByteSequence.EMPTY;
    private ByteSequence quinaryKey = ByteSequence.EMPTY;
    private ByteSequence senaryKey = ByteSequence.EMPTY;
    private ProfileHeader header;

    static {
        ProfileProto defaultInstance = new ProfileProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProfileProto.class, defaultInstance);
    }

    public ProfileProto() {
    }

    public static ProfileProto parseFrom(ByteSequence source, ParseRegistry registry) {
        // Parsing starts from the default instance and uses the given registry for extensions.
        return (ProfileProto) GeneratedMessage.parsePartial(DEFAULT_INSTANCE, source, registry);
    }

    public static ProfileProtoBuilder newBuilder() {
        return (ProfileProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getState() {
        return this.state;
    }

    public final ProfileHeader getHeader() {
        ProfileHeader header = this.header;
        // An unset header reads as the header type's default instance, not null.
        return header == null ? ProfileHeader.getDefaultInstance() : header;
    }

    public final ByteSequence getPrimaryKey() {
        return this.primaryKey;
    }

    public final ByteSequence getSecondaryKey() {
        return this.secondaryKey;
    }

    public final ByteSequence getTertiaryKey() {
        return this.tertiaryKey;
    }

    public final ByteSequence getQuaternaryKey() {
        return this.quaternaryKey;
    }

    public final ByteSequence getQuinaryKey() {
        return this.quinaryKey;
    }

    public final ByteSequence getSenaryKey() {
        return this.senaryKey;
    }

    public final void setHeader(ProfileHeader header) {
        this.header = header;
        // Bit 1 marks the header as present, and it is set even when the header passed in is null.
        this.bitField0 |= 1;
    }

    public final void setPrimaryKey(LiteralByteString byteString) {
        // Null is rejected with NullPointerException, which keeps keys non-null.
        Objects.requireNonNull(byteString);
        this.primaryKey = byteString;
    }

    public final void setSecondaryKey(LiteralByteString byteString) {
        Objects.requireNonNull(byteString);
        this.secondaryKey = byteString;
    }

    public final void setTertiaryKey(LiteralByteString byteString) {
        Objects.requireNonNull(byteString);
        this.tertiaryKey = byteString;
    }

    public final void setQuaternaryKey(LiteralByteString byteString) {
        Objects.requireNonNull(byteString);
        this.quaternaryKey = byteString;
    }

    public final void setQuinaryKey(LiteralByteString byteString) {
        Objects.requireNonNull(byteString);
        this.quinaryKey = byteString;
    }

    public final void setSenaryKey(LiteralByteString byteString) {
        Objects.requireNonNull(byteString);
        this.senaryKey = byteString;
    }

    /**
     * The argument is ignored; state always returns to 0.
     */
    public final void clearState(int i) {
        this.state = 0;
    }

    @Override
    public final Object invokeMethod(int i, GeneratedMessage message) {
        // The index mapped from the code chooses the result: 2 gives the schema, 3 a new instance
        // and 4 a builder.
        int index = BandUtils.toIndex(i);
        if (index == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", ""});
        }
        if (index == 3) {
            return new ProfileProto();
        }
        if (index != 4) {
            // Every other index gets null.
            return null;
        }
        return new ProfileProtoBuilder(DEFAULT_INSTANCE);
    }
}
