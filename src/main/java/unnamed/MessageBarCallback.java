package unnamed;

/** Hears a message bar appear and go (event as in Snackbar's dismiss events). */
public abstract class MessageBarCallback {
    public void onShown(Item bar) {
    }

    /** The bar is gone; event tells why (0 swipe, 1 action, 2 timeout, 3 manual, 4 consecutive). */
    public void onViewRecycled(Item bar, int event) {
    }
}
