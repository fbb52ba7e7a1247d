package unnamed;

/**
 * An error of the consent form, with its code and message; toResult gives the form's public
 * error.
 */
public final class FormError {
    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public com.google.android.ump.FormError toResult() {
        return new com.google.android.ump.FormError(code, message);
    }
}
