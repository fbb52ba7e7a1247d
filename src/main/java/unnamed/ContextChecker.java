package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.NoSuchElementException;

/**
 * Index, value and state checks that throw, and log lines for failures that are only reported
 * (a native library that did not load, an I/O error that should not happen). An instance is a
 * callback of a given kind.
 */
public final class ContextChecker implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    private static final String TAG = "Checks";

    public final int kind;

    public ContextChecker(byte kind) {
        this.kind = kind;
    }

    /** Kind 20: the home screen's consent update failed; it is logged and the app goes on. */
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w(TAG, "Consent information update failed: " + (error != null ? error.getMessage() : null));
    }

    // --- logged ---

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    // --- thrown ---

    /** Fails with e.g. "track 3 of 2". */
    public static void failIndex(String of, String what, int index, int count) {
        throw new IndexOutOfBoundsException(what + index + of + count);
    }

    public static void invalidValue(Object value, String message) {
        throw new IllegalArgumentException(value + message);
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void fail() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void reportEmpty() {
        throw new NoSuchElementException("no more data");
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message, Exception cause) {
        throw new RuntimeException(message, cause);
    }

    public static void failKey() {
        throw new ClassCastException("key type not supported");
    }

    public static void failMutable() {
        throw new UnsupportedOperationException();
    }

    public static void throwNullPointer(String name) {
        throw new NullPointerException(name);
    }

    public static void throwNullArgument(String name) {
        throw new NullPointerException(name + " == null");
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalState(String message, IconCompat icon) {
        throw new IllegalStateException(message + icon);
    }

    public static void check() {
        throw new IllegalStateException();
    }

    public static void unreachable() {
        throw new IllegalStateException();
    }

    /** The fragment was attached to a context of the wrong type. */
    public static void check(Context context) {
        throw new ClassCastException(context + " must be the main activity");
    }

    public static void onInvalidContext(Context context) {
        check(context);
    }
}
