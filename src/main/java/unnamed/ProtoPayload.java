/*
 * Message holding optional metadata, two byte-string keys and an int type. Parsing and builder
 * creation both start from the shared default instance registered with fy5 when the class loads. u
 * serves the runtime's per-type requests by ordinal. getMetadata hides an unset metadata field
 * behind its default instance.
 */
package unnamed;

import java.util.Objects;

public final class ProtoPayload extends fy5 {

    private static final ProtoPayload DEFAULT_INSTANCE;
    public static final int DEFAULT_TAG = 0;
    private PayloadMetadata metadata;
    /**
     * Both keys start as EMPTY and their setters reject null, so getPrimaryKey and getSecondaryKey
     * never return null.
     */
    private ByteSequence primaryKey = ByteSequence.EMPTY;
    private ByteSequence secondaryKey = ByteSequence.EMPTY;
    private int type;
    private int bitField0;

    static {
        DEFAULT_INSTANCE = new ProtoPayload();
        fy5.s(ProtoPayload.class, DEFAULT_INSTANCE);
    }

    public static ProtoPayload parseFrom(final ByteSequence byteSequence, final ParseRegistry registry) {
        // Parsing is done by fy5.l against the default instance, using the given registry.
        return (ProtoPayload) fy5.l(DEFAULT_INSTANCE, byteSequence, registry);
    }

    public static ProtoPayloadBuilder newBuilder() {
        return (ProtoPayloadBuilder) ProtoPayload.DEFAULT_INSTANCE.o();
    }

    public static ProtoPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteSequence getPrimaryKey() {
        return primaryKey;
    }

    public final ByteSequence getSecondaryKey() {
        return secondaryKey;
    }

    public final void setMetadata(PayloadMetadata value) {
        metadata = value;
        // Bit 0 of bitField0 records that metadata was set. The value is stored as given, without
        // a null check.
        bitField0 |= 1;
    }

    public final void setPrimaryKey(ByteSequence value) {
        Objects.requireNonNull(value);
        primaryKey = value;
    }
    public final void setSecondaryKey(ByteSequence value) {
        Objects.requireNonNull(value);
        secondaryKey = value;
    }

    // Dispatches the message runtime's per-type operations by index.
    @Override
    public final Object u(final int n, final fy5 generatedMessage) {
        // Ordinal 2 returns an ez5 built from the default instance and a five-entry array, 3 a new
        // empty payload, and 4 a builder bound to the default instance. Any other ordinal returns
        // null.
        switch (BandUtils.ordinalOf(n)) {
            case 2: {
                final Object[] array = { "", "", "", "", "" };
                final ProtoPayload default_INSTANCE = ProtoPayload.DEFAULT_INSTANCE;
                return new ez5(default_INSTANCE, "", array);
            }
            case 3: {
                return new ProtoPayload();
            }
            case 4: {
                return new ProtoPayloadBuilder(ProtoPayload.DEFAULT_INSTANCE);
            }
            default: {
                return null;
            }
        }
    }

    public final int getType() {
        return type;
    }

    public final PayloadMetadata getMetadata() {
        final PayloadMetadata metadata = this.metadata;
        // An unset metadata field reads as PayloadMetadata's default instance, so callers never
        // get null.
        return (metadata == null) ? PayloadMetadata.getDefaultInstance() : metadata;
    }

}
