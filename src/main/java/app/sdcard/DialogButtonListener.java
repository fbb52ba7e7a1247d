/*
 * Handles clicks on the SD card permission dialog's buttons, with the action chosen at
 * construction: 0 dismisses, 1 opens a help video, and any other value starts the system folder
 * picker through the dialog's launcher, whose result PermissionDialog handles.
 */
package app.sdcard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final PermissionDialog dialog;

    public DialogButtonListener(PermissionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1: {
                Context context = dialog.getActivity();
                // The app-scheme intent is tried first; if no activity handles it, the same video
                // opens as a web page instead.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "7hYf954AycA"));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + "7hYf954AycA"));
                try {
                    context.startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(webIntent);
                }
                return;
            }
            default:
                try {

                    // Any exception from building or launching the picker is printed, and the
                    // dialog stays open.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                    dialog.launcher.launch(intent);

                } catch (Exception e) {

                    e.printStackTrace();

                }
                return;
        }
    }
}
