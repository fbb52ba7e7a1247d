package unnamed;

import java.util.HashMap;

/**
 * The extensions known while parsing, by containing message class and field number. EMPTY knows
 * none.
 */
public final class ExtensionContext {
    public static final ExtensionContext EMPTY = new ExtensionContext();

    private final HashMap<String, Object> extensions = new HashMap<>();

    public void add(Class<?> containingType, int fieldNumber, Object extension) {
        extensions.put(containingType.getName() + "#" + fieldNumber, extension);
    }

    public Object find(Class<?> containingType, int fieldNumber) {
        return extensions.get(containingType.getName() + "#" + fieldNumber);
    }
}
