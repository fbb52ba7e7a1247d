/*
 * Message class in the generated-message pattern. Its dynamicMethod answers runtime requests with
 * layout info built from the shared default instance, a fresh instance, or an accessor, and
 * returns null for anything else. The static initializer creates and registers the default
 * instance before any of these calls can use it.
 */
package unnamed;

public final class ProtoMessage7 extends ProtoMessageBase {
    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;
    public static final int KIND_THIRD = 3;
    private static final ProtoMessage7 DEFAULT_INSTANCE;
    private int version;
    private String description;
    private int bitField;
    private ConfigMessage2 payload;


    static {
        ProtoMessage7 defaultInstance = new ProtoMessage7();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage7.class, defaultInstance);
    }

    {
        // Runs for every construction, the default instance included, so description starts empty
        // rather than null.
        description = "";
    }

    @Override
    public final Object dynamicMethod(int opType, ProtoMessageBase instance) {
        // opType is mapped through BandUtils.toOrdinal first, so the cases match mapped values,
        // not raw codes.
        switch (BandUtils.toOrdinal(opType)) {
            case 2:
                KindVerifier info;
                Object[] fields;

                info = KindVerifier.INSTANCE;
                fields = new Object[]{"", "", "", info, ""};
                ProtoMessage7 defaultInstance = DEFAULT_INSTANCE;
                return new MessageLayoutInfo(defaultInstance, "", fields);
            case 3:
                return new ProtoMessage7();
            case 4:
                return new ProtoAccessor(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

}
