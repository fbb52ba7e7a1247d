/*
 * A protocol-buffer style message with a title, a count and two flags, which records set fields as
 * bits in bitField0_. The static block creates the default instance and registers it with
 * GeneratedMessageBase, which calls dynamicMethod for schema info, a new instance, a
 * DelegateBridge, the default instance or a parser.
 */
package unnamed;

import java.util.Objects;

public final class ProtoMessage5 extends GeneratedMessageBase {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int bitField0_;
    private int count;
    private boolean enabled;
    private String title = "";
    private boolean visible;

    static {
        ProtoMessage5 protoMessage5 = new ProtoMessage5();
        DEFAULT_INSTANCE = protoMessage5;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage5.class, protoMessage5);
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        Objects.requireNonNull(str);
        // Bit 1 marks the title as set, and a null title is rejected before any state changes.
        this.bitField0_ |= 1;
        this.title = str;
    }

    /**
     * The has methods test bits 2, 4 and 8 of bitField0_.
     */
    public final boolean hasSize() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean hasOffset() {
        return (this.bitField0_ & 8) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int i) {
        // The code is shifted down by one: 3 gives schema info, 4 a new message, 5 a
        // DelegateBridge, 6 the default instance, 7 a parser, and any other code null.
        int method = i - 1;
        if (method == 2) {
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        if (method == 3) {
            return new ProtoMessage5();
        }
        if (method != 4) {
            if (method != 5) {
                if (method != 6) {
                    return null;
                }
                return GeneratedMessageBase.parserFor(ProtoMessage5.class);
            }
            return DEFAULT_INSTANCE;
        }
        return new DelegateBridge(DEFAULT_INSTANCE);
    }
}
