package unnamed;

/** Loads an ad for a request; the future completes with the loaded ad or fails. */
public interface AdLoader {
    ExecutableFuture loadAd(ServiceRequest request);
}
