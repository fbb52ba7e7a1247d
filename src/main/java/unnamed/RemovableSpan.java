package unnamed;

/** Marks timed text that is removed before the cue is built. */
public final class RemovableSpan {
}
