package unnamed;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.io.IOException;

/**
 * Logging of caught errors and file failures; the throw and unreachable forms throw. An instance
 * of kind 1 pads a screen's root view by the system bars.
 */
public final class Logger4 implements OnApplyWindowInsetsListener {

    private static final String TAG = "Editor";

    public final int kind;

    public Logger4(byte kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /** Reports a failure of this reporter's kind to the log. */
    public void report(Throwable error) {
        Log.e(TAG, "failure (" + kind + ")", error);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void log(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void report(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void report(StringBuilder message, String context) {
        Log.e(TAG, message.append(context).toString());
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logWarning(String message, File file) {
        Log.w(TAG, message + file);
    }

    public static void logUnexpected() {
        Log.w(TAG, "unexpected state");
    }

    public static void failure(String message, File file) throws IOException {
        throw new IOException(message + file);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void reportUnreachable(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new IllegalStateException();
    }

    public static void reportUnexpected() {
        throw new IllegalStateException("unexpected value");
    }

    public static void n() {
        throw new IllegalStateException();
    }
}
