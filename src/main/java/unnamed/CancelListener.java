package unnamed;

/** Told when the work it was given to has been cancelled. */
public interface CancelListener {
    void onCancel();
}
