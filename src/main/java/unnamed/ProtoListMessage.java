/*
 * Generated message that holds a version number and a list of ProtoItem entries, with a shared
 * default instance registered when the class loads. dynamicMethod serves the runtime by ordinal: 2
 * gives schema info, 3 a new instance and 4 a builder. newBuilder gets that builder through the
 * default instance.
 */
package unnamed;

public final class ProtoListMessage extends GeneratedMessage {
    private static final ProtoListMessage DEFAULT_INSTANCE;
    private int version;
    private UnknownFieldSet items = ObjectArrayList.EMPTY_LIST;

    public final void addItem(ProtoItem item) {
        UnknownFieldSet unknownFieldSet = this.items;
        // Replaces an immutable list with a mutable copy of double capacity before adding.
        if (!((ProtoArrayList) unknownFieldSet).isMutable) {
            // The copy is requested at twice the current size: a list of 3 items asks for capacity
            // 6, and an empty list asks for capacity 0.
            int size = unknownFieldSet.size();
            this.items = unknownFieldSet.mutableCopyWithCapacity(size + size);
        }
        this.items.add(item);
    }

    public final void setVersion(int i) {
        this.version = i;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage protoGeneratedMessage) {
        switch (BandUtils.toMethodOrdinal(i)) {
            case 2:
                Object[] objArr = new Object[3];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = ProtoItem.class;
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoListMessage();
            case 4:
                return new ProtoWrapper5(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public static ProtoWrapper5 newBuilder() {
        return (ProtoWrapper5) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ProtoListMessage protoSet = new ProtoListMessage();
        DEFAULT_INSTANCE = protoSet;
        GeneratedMessage.registerDefaultInstance(ProtoListMessage.class, protoSet);
    }
}
