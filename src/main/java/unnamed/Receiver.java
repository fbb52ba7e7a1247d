package unnamed;

/** Opens the current item at a position. */
public interface Receiver {
    void scrollToPosition(int position);
}
