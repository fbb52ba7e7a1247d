package unnamed;

/** A compiled SQL statement whose arguments are bound by 1-based index. */
public interface SqlBindable {
    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindString(int index, String value);

    void bindDouble(double value, int index);

    void bindNull(int index);

    void close();
}
