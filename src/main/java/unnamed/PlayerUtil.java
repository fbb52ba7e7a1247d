package unnamed;

/** Player utility values shared by the audio threads. */
public final class PlayerUtil {
    public static String text;
}
