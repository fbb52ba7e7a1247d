package unnamed;

import java.util.List;

/** The errors thrown when a list holds an element its reader cannot use. */
public final class ListErrors {
    private ListErrors() {
    }

    /** The error for the element at index: it is not of the type the reader expects. */
    public static RuntimeException atIndex(int index, List<?> list) {
        return new ClassCastException("Unexpected element at index " + index + ": " + list.get(index));
    }
}
