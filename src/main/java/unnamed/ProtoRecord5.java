/*
 * Protocol-buffer-style message holding a level, a name and a list of items. Its default instance
 * is built once and registered through fy5.s in the static block. u dispatches on
 * BitUtils.toMethodIndex to return a builder, a fresh instance or message info, and setLevel
 * records presence in bitField.
 */
package unnamed;

public final class ProtoRecord5 extends fy5 {
    private static final ProtoRecord5 defaultInstance;
    private int bitField;
    private int level;
    private String name;
    private jy5 items;

    static {
        defaultInstance = new ProtoRecord5();
        fy5.s(ProtoRecord5.class, defaultInstance);
    }

    public ProtoRecord5() {
        super();
        this.name = "";
        // Starts with the shared empty list and an empty name instead of nulls.
        this.items = ProtobufLists.EMPTY_LIST;
    }

    public static ProtoRecord5Builder newBuilder() {
        return (ProtoRecord5Builder) defaultInstance.o();
    }

    @Override
    public final Object u(final int n, final fy5 generatedMessage) {
        switch (BitUtils.toMethodIndex(n)) {
            default: {
                // Any index not handled below returns null.
                return null;
            }
            case 4: {
                return new ProtoRecord5Builder(defaultInstance);
            }
            case 3: {
                return new ProtoRecord5();
            }
            case 2: {
                return new ez5(ProtoRecord5.defaultInstance, "", new Object[] { "", "", "", "" });
            }
        }
    }

    public final void setLevel(final int level) {
        this.level = level;
        // Bit 0 marks level as set, so even a level of 0 counts as present.
        this.bitField |= 0x1;
    }
}
