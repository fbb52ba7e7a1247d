package unnamed;

/** An open connection to a store, from HandleFactory.create. */
public interface TrackHandle extends ResourceOpener {
}
