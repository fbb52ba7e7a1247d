package unnamed;

/** A request sent to the ad service. */
public class ServiceRequest {
}
