package unnamed;

import com.admob.ads.editor.EditorException;

/** Failures of the editor engine's answers, thrown as {@link EditorException}. */
public final class Support {

    private Support() {
    }

    public static void failWithCause(String message, Throwable cause) throws EditorException {
        throw new EditorException(-4, message + ": " + cause.getMessage(), cause);
    }

    public static void failWithValue(String message, Object value) {
        throw new IllegalArgumentException(message + value);
    }
}
