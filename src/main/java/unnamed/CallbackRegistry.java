package unnamed;

/** The error callback that SharedConfig's handler config starts from. */
public final class CallbackRegistry {
    public static ErrorCallback defaultCallback;

    private CallbackRegistry() {
    }
}
