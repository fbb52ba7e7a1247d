package unnamed;

/**
 * Builds the merge keys of audio editor commands that belong to one object, e.g. "clean_up:<track>".
 */
public final class JoinHelper {
    private JoinHelper() {
    }

    public static String joinKey(String name, String id) {
        return name + ":" + id;
    }
}
