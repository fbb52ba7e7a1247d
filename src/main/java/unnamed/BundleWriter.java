package unnamed;

/** Writes its values into a target (a Bundle or a JSONObject, as the implementation expects). */
public interface BundleWriter {
    void write(Object target);
}
