package unnamed;

/** Bytes held by a record entry. */
public final class RecordEntryBytes {
    public static ByteStringKey u;
    public final byte[] bytes;

    public RecordEntryBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
