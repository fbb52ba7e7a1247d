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
    public Object owner;

    public ActivityCallback(Context context) {
        this.kind = 0;
        this.helper = new MediaSessionController(context, (byte) 7);
    }

    public ActivityCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 16: the answer to the remove-ads screen's product-details query (a MultiHandler with the
     * found products first and the unfetched ones second). The billing stand-in answers unpaid and
     * finds no products, so nothing follows from it.
     */
    public void deliverResult(MultiHandler result) {
    }

    /**
     * Kind 15: the purchases a billing query found, handed to the owner, the remove-ads screen's
     * billing manager.
     */
    public void deliverList(java.util.List<?> list) {
        if (kind == 15) {
            com.android.billingclient.api.e.c((com.android.billingclient.api.e) owner, list, false);
        }
    }
}
