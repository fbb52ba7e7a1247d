package unnamed;

/** A holder with nothing of its own but the closeables every holder has. */
public final class DefaultHolder extends CloseableHolder {
}
