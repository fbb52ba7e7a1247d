package unnamed;

/** A private monitor object that holders synchronize on. */
public final class LockObject {
}
