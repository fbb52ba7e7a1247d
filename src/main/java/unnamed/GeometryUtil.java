package unnamed;

/** Static helpers gathered in one place. */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** An ad load failure as an internal error (code 0) carrying the throwable's message. */
    public static AdEvent toAdEvent(Throwable error, String requestTag) {
        String message = error != null && error.getMessage() != null ? error.getMessage() : "Internal error.";
        return new AdEvent(0, message, "com.google.android.gms.ads");
    }
}
