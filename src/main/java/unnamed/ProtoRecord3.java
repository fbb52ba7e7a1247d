/*
 * A message with a bit field, timestamp, RecordValue, name and description, whose strings start
 * empty rather than null. Loading the class builds one default instance and registers it through
 * fy5.s. Then u returns a new instance for id 3, a ProtoDefaultInstance around that default for id
 * 4, message info for id 2, and null for any other id.
 */
package unnamed;

public final class ProtoRecord3 extends fy5 {
    private static final ProtoRecord3 DEFAULT_INSTANCE;

    private int bitField;

    private long timestamp;

    private RecordValue value;

    private String name = "";

    private String description = "";

    static {
        DEFAULT_INSTANCE = new ProtoRecord3();
        fy5.s(ProtoRecord3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object u(int method, fy5 other) {
        // The raw method number is first mapped through BandUtils.toMethodId, so the case labels
        // are mapped ids.
        switch (BandUtils.toMethodId(method)) {
            case 3:
                return new ProtoRecord3();
            case 4:
                return new ProtoDefaultInstance(DEFAULT_INSTANCE);
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                ProtoRecord3 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objects);
            default:
                return null;
        }
    }
}
