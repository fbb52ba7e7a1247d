package unnamed;

/** A remote call run with the connected client and the completion it settles. */
public interface MessageHandler2 {
    void accept(Object client, Object completion);
}
