package unnamed;

/** Receives a yes/no result. */
public interface BooleanCallback {
    void postBoolean(boolean value);
}
