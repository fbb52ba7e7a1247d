package unnamed;

/** A loader whose request goes to a remote interface. */
public final class RemoteRequestLoader {
}
