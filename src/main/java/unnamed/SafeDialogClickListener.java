/*
 * Base dialog click handler. Subclasses put their action in performAction. onClick runs it,
 * swallows ActivityNotFoundException and always dismisses the dialog.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

public abstract class SafeDialogClickListener implements DialogInterface.OnClickListener
{
    public abstract void performAction();
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        try {
            this.performAction();
        }
        catch (ActivityNotFoundException ex) {
            // A missing activity is ignored; the check's result is unused.
            if (Build.FINGERPRINT.contains("generic")) {}
        }
        finally {
            // Because this is in finally, the dialog closes even when performAction throws.
            dialogInterface.dismiss();
        }
    }
}
