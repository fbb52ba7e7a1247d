package unnamed;

/** Marker of the remote service's binder interface. */
public interface ServiceInterface {
}
