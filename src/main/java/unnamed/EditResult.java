package unnamed;

import android.content.IntentSender;

/**
 * Outcome of EditTagAsyncTask: success, an error message, or a write request to launch.
 */
public final class EditResult {
    public static final EditResult SUCCESS = new EditResult(true, null, null);

    public final boolean success;
    public final String message;
    public final IntentSender intentSender;

    public EditResult(boolean success, String message, IntentSender intentSender) {
        this.success = success;
        this.message = message;
        this.intentSender = intentSender;
    }
}
