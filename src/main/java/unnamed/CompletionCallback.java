package unnamed;

/** Hears whether a queued audio step went ahead (TRUE) or was dropped because the clips changed (FALSE). */
public interface CompletionCallback {
    void accept(Boolean done);
}
