package unnamed;

import android.view.View;

/**
 * The media details dialog's buttons: kind 0 closes it, kind 1 copies all its rows.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final MediaInfoDialog dialog;
    public final byte kind;

    public FolderClickListener(MediaInfoDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            dialog.dismiss();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : dialog.infoRows) {
            InfoRow row = (InfoRow) o;
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(row.value == null ? row.label : row.label + ": " + row.value);
        }
        dialog.copyToClipboard(sb.toString());
    }
}
