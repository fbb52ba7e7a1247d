/*
 * Protocol-buffer-style message with a text field and a one-of value that can be a long, boolean,
 * double, string or byte sequence. Each value setter records its kind in valueCase and stores the
 * boxed value in the shared value field, so setting one kind replaces the previous one. Getters
 * unbox only when valueCase matches, and otherwise return the type's default. dynamicMethod hands
 * out message info, new instances, builders, the default instance and the parser.
 */
package unnamed;

import java.util.Objects;

public final class ValueMessage extends GeneratedMessageBase {
    private static final unnamed.ValueMessage defaultInstance;
    private int bitField;
    private String text;
    private Object value;
    /**
     * 0 when no value is set, then 1 for long, 2 for boolean, 3 for double, 4 for string and 5 for
     * bytes.
     */
    private int valueCase;

    static {
        unnamed.ValueMessage instance = new unnamed.ValueMessage();
        defaultInstance = instance;
        GeneratedMessageBase.registerDefaultInstance(unnamed.ValueMessage.class, instance);
    }

    public ValueMessage() {
        super();
        this.valueCase = 0;
        this.text = "";
    }

    public static unnamed.ValueMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ValueMessageBuilder newBuilder() {
        return (ValueMessageBuilder) defaultInstance.createBuilder();
    }

    public final void setText(String value) {
        Objects.requireNonNull(value);
        // Bit 0 records that text was set. Value setters use valueCase instead of bitField.
        this.bitField |= 1;
        this.text = value;
    }

    public final void setLongValue(long j) {
        this.valueCase = 1;
        // Stored boxed as a Long, and getLongValue casts it back.
        this.value = j;
    }

    public final void setBoolValue(boolean value) {
        this.valueCase = 2;
        this.value = value;
    }

    public final void setDoubleValue(double d) {
        this.valueCase = 3;
        this.value = d;
    }

    public final void setStringValue(String value) {
        Objects.requireNonNull(value);
        this.valueCase = 4;
        this.value = value;
    }

    public final void setBytesValue(ByteSequence value) {
        Objects.requireNonNull(value);
        this.valueCase = 5;
        this.value = value;
    }

    // 6 stands for "no value set".
    public final int getValueCaseNumber() {
        // Cases 1 to 5 return unchanged, while any value of valueCase outside 0–5 returns 0.
        switch (this.valueCase) {
            case 5:
                return 5;
            case 4:
                return 4;
            case 3:
                return 3;
            case 2:
                return 2;
            case 1:
                return 1;
            case 0:
                return 6;
            default:
                return 0;
        }
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Switches on i - 1, so i = 3 gives message info, 4 a new message, 5 a builder, 6 the
        // default instance and 7 the parser. Any other i gives null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo2(defaultInstance, "", new Object[]{"", "", "", ""});
            case 3:
                return new unnamed.ValueMessage();
            case 4:
                return new ValueMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                return GeneratedMessageBase.parserFor(unnamed.ValueMessage.class);
            default:
                return null;
        }
    }

    public final String getText() {
        return this.text;
    }

    public final long getLongValue() {
        if (this.valueCase == 1) {
            return (Long) this.value;
        }
        // Returns 0 when another kind, or none, is set; the other getters fall back the same way.
        return 0;
    }

    public final boolean getBoolValue() {
        if (this.valueCase == 2) {
            return (Boolean) this.value;
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase == 3) {
            return (Double) this.value;
        }
        return 0;
    }

    public final String getStringValue() {
        return this.valueCase == 4 ? (String) this.value : "";
    }

    public final ByteSequence getBytesValue() {
        // Falls back to ByteSequence.EMPTY instead of null.
        return this.valueCase == 5 ? (ByteSequence) this.value : ByteSequence.EMPTY;
    }
}
