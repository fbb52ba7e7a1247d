/*
 * A protocol-buffer style message holding a mode, a source, and name and title strings, with set
 * fields recorded as bits in bitField0_. The static block registers the default instance, from
 * which newBuilder creates builders. dynamicMethod supplies schema info, a new instance or a
 * builder for the codes it knows.
 */
package unnamed;

import java.util.Objects;

public final class RequestMessage extends GeneratedMessage {
    private static final RequestMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int mode;
    private RequestSource source;
    private String name = "";
    private String title = "";

    static {
        RequestMessage instanceProto = new RequestMessage();
        DEFAULT_INSTANCE = instanceProto;
        GeneratedMessage.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
    }

    public static RequestMessageBuilder newBuilder() {
        return (RequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSource(RequestSource source) {
        this.source = source;
        // Bit 8 marks the source as set; unlike setName, a null source is not rejected.
        this.bitField0_ |= 8;
    }

    // The argument is ignored; the mode is always stored as 1.
    public final void setMode(int value) {
        this.mode = 1;
        this.bitField0_ = 1 | this.bitField0_;
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(int i, GeneratedMessage message) {
        // Codes go through BandUtils.toIndex: index 2 gives schema info, 3 a new message, 4 a
        // builder, and any other index null.
        int index = BandUtils.toIndex(i);
        if (index == 2) {
            return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeVerifier.INSTANCE, "", "", ""});
        }
        if (index == 3) {
            return new RequestMessage();
        }
        if (index != 4) {
            return null;
        }
        return new RequestMessageBuilder(DEFAULT_INSTANCE);
    }

    public final void setName(String name) {
        Objects.requireNonNull(name);
        // Bit 2 marks the name as set, and a null name is rejected first.
        this.bitField0_ |= 2;
        this.name = name;
    }
}
