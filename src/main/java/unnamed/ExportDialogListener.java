package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the cutter's save dialogs. Mode 0, the discard confirmation: leaves the editor
 * without saving. Mode 1, the dialog about a save already running: stops that save.
 */
public final class ExportDialogListener implements DialogInterface.OnClickListener {
    public final ExportController controller;
    public final byte mode;

    public ExportDialogListener(ExportController controller, byte mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            controller.activity.finish();
        } else {
            controller.cancelExport();
        }
    }
}
