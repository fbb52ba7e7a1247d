/*
 * Carries an EditorError code along with the message and optional cause, so callers can branch on
 * getCode rather than on text. fromNative builds one from the engine's code and UTF-8 error bytes.
 * ofWrite classifies a Java-side write failure by the errno found in its cause chain.
 */
package com.admob.ads.editor;

import android.system.ErrnoException;
import android.system.OsConstants;

import java.nio.charset.StandardCharsets;

/**
 * The error the engine's calls report, carrying one of the {@link
 * EditorError}.
 */
public final class EditorException extends Exception {

    private static final long serialVersionUID = 1L;

    /** One of the {@link EditorError}. */
    private final int code;

    /**
     * @param code one of the {@link EditorError}
     * @param message a description
     */
    public EditorException(final int code, final String message) {
        super(message);
        this.code = code;
    }

    /**
     * @param code one of the {@link EditorError}
     * @param message a description
     * @param cause the underlying error
     */
    public EditorException(final int code, final String message, final Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * Builds from the engine's code and UTF-8 error text.
     */
    public static EditorException fromNative(final int code, final byte[] text) {
        // text must not be null, since the String constructor throws on a null array.
        return new EditorException(code, new String(text, StandardCharsets.UTF_8));
    }

    /** Whether an errno somewhere in the cause chain says the destination is full. */
    private static boolean isNoSpace(Throwable error) {
        // The walk starts at the error itself and follows getCause to the end. ENOSPC (device
        // full) and EDQUOT (quota exceeded) both count as no space.
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof ErrnoException) {
                final int errno = ((ErrnoException) t).errno;
                if (errno == OsConstants.ENOSPC || errno == OsConstants.EDQUOT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps a write failure, distinguishing a full destination from every other IO error
     * by the errno somewhere in the cause chain.
     */
    public static EditorException ofWrite(String what, Exception error) {
        // For example, an IOException with a null message and an ErrnoException cause of ENOSPC,
        // with what set to "writing output", gives code NO_SPACE and the message "writing output:
        // IOException". Any other chain gives IO.
        final String detail = error.getMessage() != null
                ? error.getMessage() : error.getClass().getSimpleName();
        return new EditorException(isNoSpace(error) ? EditorError.NO_SPACE : EditorError.IO,
                what + ": " + detail, error);
    }

    /** One of the {@link EditorError}. */
    public int getCode() {
        return code;
    }
}
