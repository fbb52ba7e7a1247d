package unnamed;

/** The transition a TransitionInfo belongs to. */
public class ParentTransition {
}
