/*
 * Protocol-buffer-style message that holds a name and at most one typed value: a long, boolean,
 * double, string or bytes. Each setter boxes its value into value_ and records the type in
 * valueCase_, so setting one type replaces any other. Getters return a type default when a
 * different type or no value is set. dynamicMethod serves the base class's generic operations.
 */
package unnamed;

public final class TypedValue2 extends GeneratedMessageBase {
    private static final TypedValue2 DEFAULT_INSTANCE = new TypedValue2();
    /**
     * Bit 1 records that a name has been set.
     */
    private int bitField0_;
    private String name_ = "";
    private Object value_;
    /**
     * 0 means no value, and 2 to 6 mark long, boolean, double, string and bytes.
     */
    private int valueCase_ = 0;

    static {
        GeneratedMessageBase.registerDefaultInstance(TypedValue2.class, DEFAULT_INSTANCE);
    }

    /**
     * Builders come from the shared default instance, which the static block registers under this
     * class.
     */
    public static DataSourceWrapper newBuilder() {
        return (DataSourceWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String value) {
        // getClass acts as a null check, so a null argument throws NullPointerException before any
        // field changes; the string and bytes setters do the same.
        value.getClass();
        this.bitField0_ |= 1;
        this.name_ = value;
    }

    public final void setLongValue(long value) {
        // Numbers are boxed because value_ is shared by every value type.
        this.valueCase_ = 2;
        this.value_ = Long.valueOf(value);
    }

    public final void setBoolValue(boolean value) {
        this.valueCase_ = 3;
        this.value_ = Boolean.valueOf(value);
    }

    public final void setDoubleValue(double value) {
        this.valueCase_ = 4;
        this.value_ = Double.valueOf(value);
    }

    public final void setStringValue(String value) {
        value.getClass();
        this.valueCase_ = 5;
        this.value_ = value;
    }

    public final void setBytesValue(ByteSequence value) {
        value.getClass();
        this.valueCase_ = 6;
        this.value_ = value;
    }

    public final String getName() {
        return this.name_;
    }

    /**
     * Stored cases map to a separate numbering: 2 through 6 become 1 through 5, no value (0)
     * becomes 6, and any other stored case becomes 0. For example, after setDoubleValue the result
     * is 3.
     */
    public final int getValueCase() {
        int i = this.valueCase_;
        if (i != 0) {
            switch (i) {
                case 2:
                    return 1;
                case 3:
                    return 2;
                case 4:
                    return 3;
                case 5:
                    return 4;
                case 6:
                    return 5;
                default:
                    return 0;
            }
        }
        return 6;
    }

    public final long getLongValue() {
        if (this.valueCase_ == 2) {
            return ((Long) this.value_).longValue();
        }
        return 0;
    }

    public final boolean getBoolValue() {
        if (this.valueCase_ == 3) {
            return ((Boolean) this.value_).booleanValue();
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase_ == 4) {
            return ((Double) this.value_).doubleValue();
        }
        return 0.0d;
    }

    public final String getStringValue() {
        if (this.valueCase_ == 5) {
            return (String) this.value_;
        }
        // A value of another type gives the empty string, not null.
        return "";
    }

    public final ByteSequence getBytesValue() {
        if (this.valueCase_ == 6) {
            return (ByteSequence) this.value_;
        }
        // For bytes, ByteSequence.EMPTY is returned in the same way when another type is set.
        return ByteSequence.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Operation codes start at 1, hence the shift, and codes outside 1 to 7 return null. Code
        // 4 makes a new instance, 5 a builder on the default instance, 6 returns the default
        // instance and 7 the registered parser.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new TypedValue2();
            case 4:
                return new DataSourceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessageBase.parserFor(TypedValue2.class);
            default:
                return null;
        }
    }
}
