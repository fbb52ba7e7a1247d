package unnamed;

/** The server answered 401 or 403. */
public class AuthFailure extends RequestFailure {
}
