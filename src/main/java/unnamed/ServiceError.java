package unnamed;

/** An error reported by the ad service. */
public class ServiceError {
}
