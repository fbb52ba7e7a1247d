package unnamed;

public final class SerializedMessage extends GeneratedMessage2 {
    private static final SerializedMessage DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "\u0004\0", null);
            case 3:
                return new SerializedMessage();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * The message in wire format. It declares no fields, so this is its unknown fields: varint
     * (Long), fixed64 (Long), length-delimited (byte[]) and fixed32 (Integer) values.
     */
    public final byte[] toBytes() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        UnknownFieldSet2 fields = this.unknownFields;
        for (int i = 0; i < fields.count; i++) {
            int tag = fields.tags[i];
            Object value = fields.values[i];
            writeVarint(out, tag & 0xffffffffL);
            switch (tag & 7) {
                case 0:
                    writeVarint(out, (Long) value);
                    break;
                case 1: {
                    long v = (Long) value;
                    for (int b = 0; b < 8; b++) out.write((int) (v >>> (8 * b)) & 0xff);
                    break;
                }
                case 2: {
                    byte[] bytes = (byte[]) value;
                    writeVarint(out, bytes.length);
                    out.write(bytes, 0, bytes.length);
                    break;
                }
                case 5: {
                    int v = (Integer) value;
                    for (int b = 0; b < 4; b++) out.write((v >>> (8 * b)) & 0xff);
                    break;
                }
                default:
                    throw new IllegalStateException("unsupported wire type " + (tag & 7));
            }
        }
        return out.toByteArray();
    }

    private static void writeVarint(java.io.ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    static {
        SerializedMessage defaultInstance = new SerializedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(SerializedMessage.class, defaultInstance);
    }
}
