/*
 * Protocol-buffer message holding an optional config submessage, a byte sequence and a version
 * number. The static block registers the single default instance, and parsing, builder creation
 * and schema lookup all start from that instance. dynamicMethod answers the generic runtime's
 * requests by ordinal: the schema, a new instance or a builder.
 */
package unnamed;

import java.util.Objects;

public final class ProtoPayload3 extends GeneratedMessage {
    public static final int TAG_SET = 0;
    private static final ProtoPayload3 DEFAULT_INSTANCE = new ProtoPayload3();
    /**
     * Bit 0 records whether config was set explicitly.
     */
    private int bitField;
    private ProtoPayload config;
    /**
     * Starts as the empty sequence, so getBytes never returns null.
     */
    private ByteSequence bytes = ByteSequence.EMPTY;
    private int version;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoPayload3.class, DEFAULT_INSTANCE);
    }

    public static ProtoPayload3 parseFrom(ByteSequence byteSequence, ExtensionRegistry extensionRegistry) {
        return (ProtoPayload3) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, byteSequence, extensionRegistry);
    }

    public static ProtoPayload3Builder newBuilder() {
        return (ProtoPayload3Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ByteSequence getBytes() {
        return this.bytes;
    }

    public final void setConfig(ProtoPayload protoPayload) {
        this.config = protoPayload;
        // Marks config as present. setBytes sets no bit for the byte field.
        this.bitField |= 1;
    }

    public final void setBytes(ByteSequence byteSequence) {
        // Rejects null with a NullPointerException before storing.
        Objects.requireNonNull(byteSequence);
        this.bytes = byteSequence;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // Case 2 supplies the message schema, case 3 a fresh instance and case 4 a builder; all
        // other requests return null.
        switch (BandUtils.ordinal(i)) {
            case 1:
                return null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoPayload3();
            case 4:
                return new ProtoPayload3Builder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
    
    public final int getVersion() {
        return this.version;
    }

    public final ProtoPayload getConfig() {
        ProtoPayload protoPayload = this.config;
        // An unset config reads as the submessage's default instance, not null.
        return protoPayload == null ? ProtoPayload.getDefaultInstance() : protoPayload;
    }
}
