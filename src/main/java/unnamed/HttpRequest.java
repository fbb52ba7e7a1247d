package unnamed;

/**
 * A small value holder that several callers share, each reading the fields of its own role. The
 * export sheet (kind 5) stores the repaired spec (null when the change was rejected), the
 * settings the repair changed and the error that stopped it; key parameters read the type url in
 * v; a request built from an extractor array keeps the array in value.
 */
public final class HttpRequest {
    public final Object spec;
    public final Object changes;
    public final Object error;
    public final byte kind;
    public Object v;
    public Object value;

    public HttpRequest(Object spec, Object changes, Object error, byte kind) {
        this.spec = spec;
        this.changes = changes;
        this.error = error;
        this.kind = kind;
    }

    public HttpRequest(Object value) {
        this(null, null, null, (byte) 0);
        this.value = value;
    }
}
