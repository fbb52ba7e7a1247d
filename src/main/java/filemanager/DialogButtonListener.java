/*
 * Dialog button handler whose behaviour is chosen by an integer code given at construction.
 */
package filemanager;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    private void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 0 leaves the dialog unchanged. Code 2 and any code outside 0 to 10 cancel it. Code
        // 1 and codes 3 to 10 dismiss it.
        switch (action) {
            case 0:
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.cancel();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
        }
    }
}
