package unnamed;

/** The listener a TransitionInfo holds. */
public class TransitionInfoListener {
}
