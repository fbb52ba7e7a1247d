/*
 * Generated message class with two int fields and the presence bitmask zzb. The static block
 * creates and registers DEFAULT_INSTANCE, which dynamicMethod and newBuilder use.
 */
package unnamed;

public final class ProtoRecord2 extends GeneratedMessageBase {

    @Override
    public final Object dynamicMethod(int method) {
        // Switches on method minus 1: method 3 returns the message info, 4 a new instance, 5 a
        // builder, 6 the default instance and 7 the parser; any other value gives null.
        switch (method - 1) {
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoRecord2();
            case 4:
                return new DelegateBridge(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessageBase.parserFor(ProtoRecord2.class);
            default:
                return null;
        }
    }

    public static DelegateBridge newBuilder() {
        return (DelegateBridge) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setNumber(int number) {
        // Bit 1 of zzb marks zzd as set; the stored value is number minus 2.
        this.zzb |= 1;
        this.zzd = number - 2;
    }

    public final void setType(int value) {
        // A value of 1 is rejected through Log2.fail; otherwise bit 2 marks zze, which holds value
        // minus 2.
        if (value == 1) {
            Log2.fail("Can't get the number of an unknown enum value.");
        } else {
            this.zzb |= 2;
            this.zze = value - 2;
        }
    }

    private static final ProtoRecord2 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private int zzd;
    private int zze;

    static {
        ProtoRecord2 protoRecord2 = new ProtoRecord2();
        DEFAULT_INSTANCE = protoRecord2;
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord2.class, protoRecord2);
    }
}
