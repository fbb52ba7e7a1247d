package unnamed;

import android.util.Log;

import com.google.android.material.slider.LabelFormatter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Shared failure and log helpers: the fail/invalid/error forms throw, the log/warn forms only
 * write to the log.
 */
public final class Log2 implements LabelFormatter {

    private static final String TAG = "Editor";

    /** Which label an instance formats; kind 15 shows seconds. */
    public final int kind;

    public Log2(byte kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.1f s", value);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    /** Logs a misuse the caller goes on from. */
    public static void f(String message) {
        Log.e(TAG, message);
    }

    /** Logs a failure the caller then returns from. */
    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void ioError(String message) throws IOException {
        throw new IOException(message);
    }

    /** Logs a file failure the caller then returns from. */
    public static void ioFailure(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logWarning(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unsupportedType(String prefix, Class<?> type, String suffix) {
        throw new IllegalArgumentException(prefix + type.getCanonicalName() + suffix);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A required value was null. */
    public static void log(String message) {
        throw new NullPointerException(message);
    }

    public static void protocolError(String message) {
        throw new UncheckedIOException(new IOException(message));
    }

    public static void invalidWireType() {
        throw new UncheckedIOException(new IOException("Protocol message tag had invalid wire type."));
    }

    public static void logError(IOException e) {
        throw new UncheckedIOException(e);
    }

    public static void logError(Exception e) {
        throw new RuntimeException(e);
    }

    public static void reportError(Exception e) {
        throw new RuntimeException(e);
    }

    public static void log(Throwable e) {
        throw new RuntimeException(e);
    }

    public static void log(ReflectiveOperationException e) {
        throw new RuntimeException(e);
    }

    public static void i(String message, Method method, ReflectiveOperationException e) {
        throw new RuntimeException(message + method, e);
    }
}
