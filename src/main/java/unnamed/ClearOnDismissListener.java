/*
 * Sets the recorder fragment's shownDialog to null when the dialog is dismissed, so the fragment
 * no longer holds it.
 */
package unnamed;

import android.content.DialogInterface;

public final class ClearOnDismissListener implements DialogInterface.OnDismissListener {
    public final RecorderFragment owner;

    public ClearOnDismissListener(RecorderFragment recorderFragment) {
        this.owner = recorderFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.shownDialog = null;
    }
}
