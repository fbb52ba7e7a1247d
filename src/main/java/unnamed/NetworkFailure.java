package unnamed;

/** A transport failure, a timeout or a server error status. */
public class NetworkFailure extends RequestFailure {
}
