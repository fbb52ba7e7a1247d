package app.core;

import android.content.Context;

import unnamed.MediaSessionController;
import unnamed.StorageOwner;

/**
 * A callback whose kind says which part it plays. Kind 0 (from a context): the host of file
 * moves and renames, owning the storage helper they go through.
 */
public class ActivityCallback extends StorageOwner {
    public final int kind;

    public ActivityCallback(Context context) {
        this.kind = 0;
        this.helper = new MediaSessionController(context, (byte) 7);
    }
}
