package unnamed;

/**
 * A bound remote service as its client-side proxies (RemoteServiceProxy2, RemoteBinderProxy)
 * expose it.
 */
public interface RemoteService {
}
