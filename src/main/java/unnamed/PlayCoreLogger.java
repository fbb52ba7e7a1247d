/*
 * Serves as a tagged logger and as a failure callback, chosen by how it is constructed. The kind
 * byte records which constructor or constant made it, and it drives toString. The format helper
 * builds "tag : message" strings. The level methods format only when the PlayCore log tag is
 * loggable, and onFailure sends errors with the tag to the app's crash reporter.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class PlayCoreLogger implements ResultCallback11 {
    /**
     * Predefined constants with kinds 0, 1 and 2. For all of them toString returns the tag as
     * given.
     */
    public static final PlayCoreLogger SHA1 = new PlayCoreLogger("SHA1", (byte) 0);
    public static final PlayCoreLogger SHA224 = new PlayCoreLogger("SHA224", (byte) 0);
    public static final PlayCoreLogger SHA256 = new PlayCoreLogger("SHA256", (byte) 0);
    public static final PlayCoreLogger SHA384 = new PlayCoreLogger("SHA384", (byte) 0);
    public static final PlayCoreLogger SHA512 = new PlayCoreLogger("SHA512", (byte) 0);
    public static final PlayCoreLogger TINK = new PlayCoreLogger("TINK", (byte) 1);
    public static final PlayCoreLogger NO_PREFIX = new PlayCoreLogger("NO_PREFIX", (byte) 1);
    public static final PlayCoreLogger TINK_LEGACY = new PlayCoreLogger("TINK", (byte) 2);
    public static final PlayCoreLogger CRUNCHY = new PlayCoreLogger("CRUNCHY", (byte) 2);
    public static final PlayCoreLogger LEGACY = new PlayCoreLogger("LEGACY", (byte) 2);
    public static final PlayCoreLogger NO_PREFIX_LEGACY = new PlayCoreLogger("NO_PREFIX", (byte) 2);

    public final byte kind;
    public String tag;

    /**
     * Kind 6. The tag becomes "UID: [u]  PID: [p] " followed by str. The 15 counts "UID: [" (6)
     * plus "]  PID: [" (9), and the + 2 covers the trailing "] ".
     */
    public PlayCoreLogger(String str) {
        this.kind = 6;
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        int capacity = String.valueOf(uid).length() + 15 + String.valueOf(pid).length();
        StringBuilder sb = new StringBuilder(capacity + 2);
        sb.append("UID: [");
        sb.append(uid);
        sb.append("]  PID: [");
        sb.append(pid);
        sb.append("] ");
        this.tag = sb.toString().concat(str);
    }

    public PlayCoreLogger(String str, byte kind) {
        this.kind = kind;
        this.tag = str;
    }

    /**
     * Kind 5, with the tag left null.
     */
    public PlayCoreLogger() {
        this.kind = 5;
    }

    /**
     * Formatting with Locale.US happens only when args are given. If the format string fails, the
     * raw message is kept and the args are appended, so "%d items" with arg "x" yields "%d items
     * [x]". The result is tag, " : ", then the message, which is what the 3 in the capacity
     * counts.
     */
    public static String format(String tag, String message, Object... args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException unused) {
                String valueOf = String.valueOf(message);
                "Unable to format ".concat(valueOf);
                String join = TextUtils.join(", ", args);
                StringBuilder sb = new StringBuilder(join.length() + valueOf.length() + 2);
                sb.append(valueOf);
                sb.append(" [");
                sb.append(join);
                sb.append("]");
                message = sb.toString();
            }
        }
        StringBuilder sb2 = new StringBuilder(tag.length() + 3 + message.length());
        sb2.append(tag);
        sb2.append(" : ");
        sb2.append(message);
        return sb2.toString();
    }

    @Override // unnamed.ResultCallback11
    public final void onSuccess(Object obj) {
    }

    @Override // unnamed.ResultCallback11
    public final void onFailure(Throwable th) {
        // The failure is passed to the crash reporter together with this instance's tag.
        String str = this.tag;
        AppServices.instance.crashReporter.record(str, th);
    }

    public final void info(String str, Object... objArr) {
        // Level 4 is Log.INFO. warn and error below use 5 (WARN) and 6 (ERROR) for the same
        // PlayCore tag.
        if (Log.isLoggable("PlayCore", 4)) {
            format(this.tag, str, objArr);
        }
    }

    public final void warn(String str, Object... objArr) {
        if (Log.isLoggable("PlayCore", 5)) {
            format(this.tag, str, objArr);
        }
    }

    public final void error(String str, Object... objArr) {
        if (Log.isLoggable("PlayCore", 6)) {
            format(this.tag, str, objArr);
        }
    }

    public final void logRemoteError(RemoteException remoteException, String str, Object... objArr) {
        // Returns early unless the PlayCore tag is loggable at ERROR level.
        if (!Log.isLoggable("PlayCore", 6)) {
            return;
        }
        format(this.tag, str, objArr);
    }

    public final String toString() {
        byte b = this.kind;
        String str = this.tag;
        // Kinds 0 to 2 return the tag unchanged. Kind 3 wraps it in angle brackets, so "x" becomes
        // "<x>". Kinds 5, 6 and any other kind fall back to Object.toString.
        switch (b) {
            case 0:
                return str;
            case 1:
                return str;
            case 2:
                return str;
            case 3:
                StringBuilder sb = new StringBuilder(str.length() + 2);
                sb.append('<');
                sb.append(str);
                sb.append('>');
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
