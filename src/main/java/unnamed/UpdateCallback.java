package unnamed;

/** Accepts the result updates a RemoteListener passes on. */
public class UpdateCallback {
}
