package unnamed;

/** An HTTP client that request managers bind and chunk downloads read through. */
public class NativeHttpClient7 {
}
