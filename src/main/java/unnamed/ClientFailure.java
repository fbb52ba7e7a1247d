package unnamed;

/** The server answered with a 4xx status other than 401/403. */
public class ClientFailure extends RequestFailure {
}
